// Stands in for com.google.firebase.encoders.proto.ProtoEnum of firebase-encoders-proto (not in the
// local Maven repository): the interface that transport-runtime's LogEventDropped.Reason implements.
package com.google.firebase.encoders.proto;

public interface ProtoEnum {
    int getNumber();
}
