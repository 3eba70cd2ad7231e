package app.core;

/** The SDK's ad manager factory; the SDK creates the single instance on first use. */
public final class AdManagerFactoryImpl implements AdManagerFactory {

    public static AdManagerFactoryImpl instance;
}
