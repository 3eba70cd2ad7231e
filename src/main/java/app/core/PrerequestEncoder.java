/*
 * Firebase ObjectEncoder that writes a PreRequest as a single field keyed "prequest", taking the
 * value from its model field.
 */
package app.core;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class PrerequestEncoder implements ObjectEncoder {
    public static final PrerequestEncoder INSTANCE = new PrerequestEncoder();
    public static final FieldDescriptor PREREQUEST_KEY = FieldDescriptor.of("prequest");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The object must be both a PreRequest and a MarkerHolder, or the casts throw.
        PreRequest preRequest = (PreRequest) obj;
        ObjectEncoderContext encodingWriter = (ObjectEncoderContext) obj2;
        encodingWriter.add(PREREQUEST_KEY, ((MarkerHolder) preRequest).model);
    }
}
