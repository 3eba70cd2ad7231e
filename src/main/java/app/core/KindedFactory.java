package app.core;

/** A factory of one [kind]: the kind tells which objects it makes. */
public class KindedFactory {
    public final int kind;

    public KindedFactory(int kind) {
        this.kind = kind;
    }
}
