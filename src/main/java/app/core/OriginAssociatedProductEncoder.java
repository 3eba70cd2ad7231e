package app.core;

import java.io.IOException;

public final class OriginAssociatedProductEncoder implements ValueEncoder {
    public static final OriginAssociatedProductEncoder INSTANCE = new OriginAssociatedProductEncoder();
    public static final FieldKey ORIGIN_ASSOCIATED_PRODUCT_ID_KEY = FieldKey.of("originAssociatedProductId");

    @Override
    public final void encode(Object value, Object target) throws IOException {
        ((EncodingWriter) target).add(ORIGIN_ASSOCIATED_PRODUCT_ID_KEY, ((ProductContextImpl) value).originAssociatedProductId);
    }
}
