/*
 * Base for suspend-lambda classes with a fixed parameter count: it stores the arity a subclass
 * passes in, as Function2 requires 2, and gives them a readable toString.
 */
package app.coroutines;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

public abstract class SuspendLambda extends ContinuationImpl implements kotlin.jvm.internal.FunctionBase {
    public final int arity;

    public SuspendLambda(int arity, Continuation continuation) {
        super(continuation);
        this.arity = arity;
    }

    @Override // kotlin.jvm.internal.FunctionBase
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        String name;
        // With no completion attached, the name is taken from the class's first generic interface
        // and the 21-character "kotlin.jvm.functions." prefix is cut, so
        // "kotlin.jvm.functions.Function2<...>" becomes "Function2<...>".
        if (getCompletion() == null) {
            String rendered = getClass().getGenericInterfaces()[0].toString();
            if (rendered.startsWith("kotlin.jvm.functions.")) {
                rendered = rendered.substring(21);
            }
            Intrinsics.checkNotNullExpressionValue(rendered, "renderLambdaToString(...)");
            name = rendered;
        } else {
            name = super.toString();
        }
        return name;
    }
}
