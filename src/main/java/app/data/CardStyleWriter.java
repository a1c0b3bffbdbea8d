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
import androidx.datastore.preferences.core.Preferences;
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
    public final Continuation create(Object obj, Continuation continuation) {
        CardStyleWriter cardStyleWriter = new CardStyleWriter(this.style, continuation);
        // invokeSuspend reads the receiver from here. An instance that did not come from create
        // has null in this field, which is why invoke always goes through create.
        cardStyleWriter.editorScope = obj;
        return cardStyleWriter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CardStyleWriter cardStyleWriter = (CardStyleWriter) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The return value of invokeSuspend is dropped and Unit is returned instead. This holds
        // because the body never returns the suspended marker.
        cardStyleWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.editorScope;
        CardStyle cardStyle = this.style;
        // The value is stored with name(), so the saved text follows the enum constant names, and
        // renaming a constant changes what gets written.
        String name = cardStyle.getLayout().name();
        Preferences.Key preferenceKey = SettingsRepository.cardLayoutKey;
        mutablePreferences.set(preferenceKey, name);
        String name2 = cardStyle.getTheme().name();
        Preferences.Key preferenceKey2 = SettingsRepository.cardThemeKey;
        mutablePreferences.set(preferenceKey2, name2);
        // metrics are stored as one comma-separated string
        String strY = kotlin.collections.CollectionsKt.joinToString(cardStyle.getMetrics(), ",", "", "", -1, "...", new CardMetricNameMapper(0));
        Preferences.Key preferenceKey3 = SettingsRepository.cardMetricsKey;
        mutablePreferences.set(preferenceKey3, strY);
        // Opacity and font percentages are boxed with Integer.valueOf, so cardOpacityKey and
        // cardFontKey always hold Integers.
        int opacityPercent = cardStyle.getOpacityPercent();
        Integer numValueOf = Integer.valueOf(opacityPercent);
        Preferences.Key preferenceKey4 = SettingsRepository.cardOpacityKey;
        mutablePreferences.set(preferenceKey4, numValueOf);
        int fontPercent = cardStyle.getFontPercent();
        Integer numValueOf2 = Integer.valueOf(fontPercent);
        Preferences.Key preferenceKey5 = SettingsRepository.cardFontKey;
        mutablePreferences.set(preferenceKey5, numValueOf2);
        return Unit.INSTANCE;
    }
}
