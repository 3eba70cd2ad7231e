package app.core;

/** The product context of a purchase: the id of the product it is associated with at its origin. */
public final class ProductContextImpl {
    public final String originAssociatedProductId;

    public ProductContextImpl(String originAssociatedProductId) {
        this.originAssociatedProductId = originAssociatedProductId;
    }
}
