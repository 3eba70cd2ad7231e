/*
 * Firebase ObjectEncoder that writes an AssignmentsMessage as a single field, "assignments",
 * holding the message's list. The shared INSTANCE and the field descriptor are created once. The
 * value must be an AssignmentsMessageImpl and the context an ObjectEncoderContext, or the casts
 * throw ClassCastException.
 */
package app.core;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;
import java.util.List;

public final class AssignmentsEncoder implements ObjectEncoder {
    public static final AssignmentsEncoder INSTANCE = new AssignmentsEncoder();
    public static final FieldDescriptor assignmentsKey = FieldDescriptor.of("assignments");

    @Override
    public final void encode(Object value, Object inContext) throws IOException {
        AssignmentsMessage message = (AssignmentsMessage)value;
        ObjectEncoderContext writer = (ObjectEncoderContext)inContext;
        List assignments = ((AssignmentsMessageImpl) message).assignments;

        writer.add(assignmentsKey, assignments);
    }
}
