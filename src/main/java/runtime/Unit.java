/*
 * Shared single Unit value; its toString gives kotlin.Unit.
 */
package runtime;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
