/*
 * Firebase object encoder that writes a ProductContextImpl as a single originAssociatedProductId
 * field; one shared instance is exposed as INSTANCE.
 */
package app.core;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class OriginAssociatedProductEncoder implements ObjectEncoder {
    public static final OriginAssociatedProductEncoder INSTANCE = new OriginAssociatedProductEncoder();
    public static final FieldDescriptor ORIGIN_ASSOCIATED_PRODUCT_ID_KEY = FieldDescriptor.of("originAssociatedProductId");

    /**
     * Expects a ProductContextImpl value and an ObjectEncoderContext target; any other types fail
     * with ClassCastException.
     */
    @Override
    public final void encode(Object value, Object target) throws IOException {
        ((ObjectEncoderContext) target).add(ORIGIN_ASSOCIATED_PRODUCT_ID_KEY, ((ProductContextImpl) value).originAssociatedProductId);
    }
}
