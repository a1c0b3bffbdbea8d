/*
 * Colors of one ride card bind: background, border, primary and label text, and the three status
 * colors that mark a rating as good, average or bad. RideCardView builds one per theme and reads
 * the fields and colorFor while it lays out the card.
 */
package app.card.listeners;

import com.drariro.app.model.RideRating;

import kotlin.NoWhenBranchMatchedException;

public final class CardPalette {
    public final int background;
    public final int border;
    public final int primaryText;
    public final int labelText;
    public final int goodColor;
    public final int averageColor;
    public final int badColor;

    public CardPalette(int background, int border, int primaryText, int labelText, int goodColor, int averageColor, int badColor) {
        this.background = background;
        this.border = border;
        this.primaryText = primaryText;
        this.labelText = labelText;
        this.goodColor = goodColor;
        this.averageColor = averageColor;
        this.badColor = badColor;
    }

    /** Status color for a rating: good, average or bad. */
    public final int colorFor(RideRating rating) {
        switch (rating) {
            case GOOD:
                return this.goodColor;
            case AVERAGE:
                return this.averageColor;
            case BAD:
                return this.badColor;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
