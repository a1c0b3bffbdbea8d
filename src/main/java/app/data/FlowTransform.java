/*
 * Flow that puts one SettingsLoader stage in front of a downstream collector. collect wraps the
 * given collector in a SettingsLoader whose variant number is valueIndex plus one for valueIndex 0 to 9,
 * and 11 for every other value, then collects the upstream flow through that wrapper. Values
 * travel from upstream to the loader to the downstream collector, and completion is reported back
 * either as the suspension marker or as Unit.
 */
package app.data;

import app.settings.SettingsLoader;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowTransform implements Flow {
    /**
     * Chooses the SettingsLoader variant: valueIndex 0 gives variant 1 and valueIndex 9 gives variant 10.
     */
    public final int valueIndex;
    /**
     * The source flow is collected anew on every collect call, through a new wrapper each time.
     */
    public final Flow upstream;

    public FlowTransform(Flow flow, int valueIndex) {
        this.valueIndex = valueIndex;
        this.upstream = flow;
    }

    // Each case wraps the downstream collector in its own loader variant.
    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // For example, valueIndex 4 builds SettingsLoader(flowCollector, 5) and passes the caller's
        // continuation through unchanged.
        switch (this.valueIndex) {
            case 0:
                Object maybeFinishSuspension = this.upstream.collect(new SettingsLoader(flowCollector, 1), continuation);
                // COROUTINE_SUSPENDED must be returned as it is, so the caller knows collection
                // continues later; any other value means the upstream has finished and is replaced
                // by Unit.
                return maybeFinishSuspension == CoroutineSingletons.COROUTINE_SUSPENDED ? maybeFinishSuspension : Unit.INSTANCE;
            case 1:
                Object maybeFinishSuspension2 = this.upstream.collect(new SettingsLoader(flowCollector, 2), continuation);
                return maybeFinishSuspension2 == CoroutineSingletons.COROUTINE_SUSPENDED ? maybeFinishSuspension2 : Unit.INSTANCE;
            case 2:
                Object maybeFinishSuspension3 = this.upstream.collect(new SettingsLoader(flowCollector, 3), continuation);
                return maybeFinishSuspension3 == CoroutineSingletons.COROUTINE_SUSPENDED ? maybeFinishSuspension3 : Unit.INSTANCE;
            case 3:
                Object maybeFinishSuspension4 = this.upstream.collect(new SettingsLoader(flowCollector, 4), continuation);
                return maybeFinishSuspension4 == CoroutineSingletons.COROUTINE_SUSPENDED ? maybeFinishSuspension4 : Unit.INSTANCE;
            case 4:
                Object maybeFinishSuspension5 = this.upstream.collect(new SettingsLoader(flowCollector, 5), continuation);
                return maybeFinishSuspension5 == CoroutineSingletons.COROUTINE_SUSPENDED ? maybeFinishSuspension5 : Unit.INSTANCE;
            case 5:
                Object maybeFinishSuspension6 = this.upstream.collect(new SettingsLoader(flowCollector, 6), continuation);
                return maybeFinishSuspension6 == CoroutineSingletons.COROUTINE_SUSPENDED ? maybeFinishSuspension6 : Unit.INSTANCE;
            case 6:
                Object maybeFinishSuspension7 = this.upstream.collect(new SettingsLoader(flowCollector, 7), continuation);
                return maybeFinishSuspension7 == CoroutineSingletons.COROUTINE_SUSPENDED ? maybeFinishSuspension7 : Unit.INSTANCE;
            case 7:
                Object maybeFinishSuspension8 = this.upstream.collect(new SettingsLoader(flowCollector, 8), continuation);
                return maybeFinishSuspension8 == CoroutineSingletons.COROUTINE_SUSPENDED ? maybeFinishSuspension8 : Unit.INSTANCE;
            case 8:
                Object maybeFinishSuspension9 = this.upstream.collect(new SettingsLoader(flowCollector, 9), continuation);
                return maybeFinishSuspension9 == CoroutineSingletons.COROUTINE_SUSPENDED ? maybeFinishSuspension9 : Unit.INSTANCE;
            case 9:
                Object maybeFinishSuspension10 = this.upstream.collect(new SettingsLoader(flowCollector, 10), continuation);
                return maybeFinishSuspension10 == CoroutineSingletons.COROUTINE_SUSPENDED ? maybeFinishSuspension10 : Unit.INSTANCE;
            // Reached for valueIndex 10 and above and for negative values, all of which use variant
            // 11.
            default:
                Object maybeFinishSuspension11 = this.upstream.collect(new SettingsLoader(flowCollector, 11), continuation);
                return maybeFinishSuspension11 == CoroutineSingletons.COROUTINE_SUSPENDED ? maybeFinishSuspension11 : Unit.INSTANCE;
        }
    }
}
