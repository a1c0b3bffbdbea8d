/*
 * Base for suspend-lambda classes with a fixed parameter count: it stores the arity a subclass
 * passes in, as HistoryListUpdater passes 2, and gives them a readable toString.
 */
package x2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

public abstract class g_2 extends c_2 implements kotlin.jvm.internal.FunctionBase {
    public final int arity;

    public g_2(int arity, Continuation continuation) {
        super(continuation);
        this.arity = arity;
    }

    @Override // F2.g_2
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        String string;
        // With no completion attached, the name is taken from the class's first generic interface
        // and the 21-character "kotlin.jvm.functions." prefix is cut, so
        // "kotlin.jvm.functions.Function2<...>" becomes "Function2<...>".
        if (getCompletion() == null) {
            String string2 = getClass().getGenericInterfaces()[0].toString();
            if (string2.startsWith("kotlin.jvm.functions.")) {
                string2 = string2.substring(21);
            }
            Intrinsics.checkNotNullExpressionValue(string2, "renderLambdaToString(...)");
            string = string2;
        } else {
            string = super.toString();
        }
        return string;
    }
}
