/*
 * Writes one CardStyle into a MutablePreferences receiver. create binds that receiver to a fresh
 * instance holding the same style, invoke runs that instance, and invokeSuspend sets five
 * SettingsRepository keys without ever suspending. Layout and theme are stored as enum constant
 * names, metrics as one joined string, and opacity and font as boxed Integers.
 */
package app.data;

import com.drariro.app.model.CardStyle;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CardStyleWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object editorScope;
    /**
     * Set once in the constructor and passed on unchanged by create, so every run of this writer
     * stores the same style.
     */
    public final CardStyle style;

    public CardStyleWriter(CardStyle cardStyle, Continuation continuation) {
        super(2, continuation);
        this.style = cardStyle;
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        CardStyleWriter cardStyleWriter = new CardStyleWriter(this.style, continuation);
        // invokeSuspend reads the receiver from here. An instance that did not come from create
        // has null in this field, which is why invoke always goes through create.
        cardStyleWriter.editorScope = preferences;
        return cardStyleWriter;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        CardStyleWriter cardStyleWriter = (CardStyleWriter) create((MutablePreferences) preferences, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The return value of invokeSuspend is dropped and Unit is returned instead. This holds
        // because the body never returns the suspended marker.
        cardStyleWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.editorScope;
        CardStyle cardStyle = this.style;
        // The value is stored with name(), so the saved text follows the enum constant names, and
        // renaming a constant changes what gets written.
        String layoutName = cardStyle.getLayout().name();
        mutablePreferences.set(SettingsRepository.cardLayoutKey, layoutName);
        String themeName = cardStyle.getTheme().name();
        mutablePreferences.set(SettingsRepository.cardThemeKey, themeName);
        // metrics are stored as one comma-separated string
        String metricNames = kotlin.collections.CollectionsKt.joinToString(cardStyle.getMetrics(), ",", "", "", -1, "...", new CardMetricNameMapper(0));
        mutablePreferences.set(SettingsRepository.cardMetricsKey, metricNames);
        // Opacity and font percentages are boxed with Integer.valueOf, so cardOpacityKey and
        // cardFontKey always hold Integers.
        int opacityPercent = cardStyle.getOpacityPercent();
        Integer boxedOpacity = Integer.valueOf(opacityPercent);
        mutablePreferences.set(SettingsRepository.cardOpacityKey, boxedOpacity);
        int fontPercent = cardStyle.getFontPercent();
        Integer boxedFont = Integer.valueOf(fontPercent);
        mutablePreferences.set(SettingsRepository.cardFontKey, boxedFont);
        return Unit.INSTANCE;
    }
}
