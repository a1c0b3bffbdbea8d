/*
 * Builds the floating ride card as a vertical LinearLayout from a ride analysis and a card style.
 * bind is the entry point: it drops the previous children, derives a font scale and a color
 * palette from the style's theme and the ride's rating, and paints the rounded background. It then
 * stacks an optional banner, an optional goal box and one of three layouts. The helpers
 * createText, buildMetricColumns, formatMetric and ratingFor read the fontScale and palette
 * fields, so their output depends on bind having set them first.
 */
package app.card.listeners;

import kotlin.NoWhenBranchMatchedException;

import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drariro.app.model.CardLayout;
import com.drariro.app.model.CardMetric;
import com.drariro.app.model.CardStyle;
import com.drariro.app.model.CardTheme;
import com.drariro.app.model.GoalAdvice;
import com.drariro.app.model.GoalLevel;
import com.drariro.app.model.RideAnalysis;
import com.drariro.app.model.RideOffer;
import com.drariro.app.model.RideRating;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RideCardView extends LinearLayout {
    /**
     * Colors for the current bind. It is null until the first bind, and every helper that reads it
     * is reached only after bind assigns it.
     */
    public CardPalette palette;
    /**
     * Multiplier for every text size, taken from the style's font percent: a value of 120 gives
     * 1.2, so a 15 sp title is drawn at 18 sp.
     */
    public float fontScale;

    public RideCardView(ContextWrapper contextWrapper) {
        super(contextWrapper);
        this.fontScale = 1.0f;
    }

    /**
     * Full width, wrapped height and zero top margin. A new object is made on each call, so
     * callers may set bottomMargin on it without changing other children.
     */
    public static LinearLayout.LayoutParams createCardParams(RideCardView rideCardView) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = rideCardView.dp(0);
        return layoutParams;
    }

    // Bits of mask mark the arguments left at their default of 0.
    public static LinearLayout.LayoutParams createRowParams(RideCardView rideCardView, int top, int start, int mask) {
        // Examples: (8, 0, 2) gives an 8 dp top margin and zero start, while (0, 14, 1) gives zero
        // top and a 14 dp start margin.
        int topMargin = (mask & 1) != 0 ? 0 : top;
        int startMargin = (mask & 2) != 0 ? 0 : start;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.topMargin = rideCardView.dp(topMargin);
        layoutParams.setMarginStart(rideCardView.dp(startMargin));
        return layoutParams;
    }

    /**
     * Each call rebuilds the card from scratch, because removeAllViews drops the old children, so
     * calling bind again replaces the content instead of adding to it. A null banner skips the banner
     * and a null goalAdvice skips the advice box.
     */
    public final void bind(RideAnalysis rideAnalysis, CardStyle cardStyle, String banner, GoalAdvice goalAdvice) {
        removeAllViews();
        // The scale is set before any createText call below; a font percent of 100 leaves every
        // size unchanged.
        this.fontScale = ((float) cardStyle.getFontPercent()) / 100.0f;
        CardTheme theme = cardStyle.getTheme();
        RideRating rideRating = rideAnalysis.getRating();
        CardPalette themePalette;
        // Every switch in this class ends in NoWhenBranchMatchedException. Adding a theme, rating, goal
        // level, layout or metric constant without a matching branch makes bind or the helpers
        // throw.
        switch (theme) {
            case DARK: {
                int background = Color.parseColor("#101014");
                RideRating.Companion companion = RideRating.Companion;
                // In the dark theme the border and the good, average and bad colors all come from
                // RideRating's colorOf, and -1 is opaque white for the primary text.
                int border = companion.colorOf(rideRating);
                int labelColor = Color.parseColor("#BDBDBD");
                int goodColor = companion.colorOf(RideRating.GOOD);
                int averageColor = companion.colorOf(RideRating.AVERAGE);
                int badColor = companion.colorOf(RideRating.BAD);
                themePalette = new CardPalette(background, border, -1, labelColor, goodColor, averageColor, badColor);
                break;
            }
            case LIGHT: {
                int border = RideRating.Companion.colorOf(rideRating);
                int primaryColor = Color.parseColor("#1A1A1A");
                int labelColor = Color.parseColor("#616161");
                int goodColor = Color.parseColor("#2E7D32");
                int averageColor = Color.parseColor("#C75B00");
                int badColor = Color.parseColor("#C62828");
                // The light theme uses a white background (-1) and fixed status colors; only the
                // border still follows the ride's rating.
                themePalette = new CardPalette(-1, border, primaryColor, labelColor, goodColor, averageColor, badColor);
                break;
            }
            case COLORED: {
                int background;
                // The colored theme fills the whole card with a color chosen by the overall rating
                // and uses a fixed border instead.
                switch (rideRating) {
                    case GOOD:
                        background = Color.parseColor("#1B5E20");
                        break;
                    case AVERAGE:
                        background = Color.parseColor("#8A4500");
                        break;
                    case BAD:
                        background = Color.parseColor("#8E1616");
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                int border = Color.parseColor("#55FFFFFF");
                int labelColor = Color.parseColor("#E6E6E6");
                int goodColor = Color.parseColor("#8CF093");
                int averageColor = Color.parseColor("#FFD54F");
                int badColor = Color.parseColor("#FF9E91");
                themePalette = new CardPalette(background, border, -1, labelColor, goodColor, averageColor, badColor);
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        this.palette = themePalette;
        // Vertical orientation (1) makes each addView below stack under the previous one, so the
        // banner, the goal box and the layout appear in the order they are added.
        setOrientation(1);
        setPadding(dp(12), dp(10), dp(12), dp(10));
        GradientDrawable gradientDrawable = new GradientDrawable();
        CardPalette cardPalette = this.palette;
        // Converts the percent to an alpha of 0–255 with integer division: 80 gives 20400 / 100 =
        // 204. Only the palette background's RGB is kept, paired with this alpha, and the border
        // stroke is not faded.
        int alpha = (cardStyle.getOpacityPercent() * 255) / 100;
        int background = cardPalette.background;
        gradientDrawable.setColor(Color.argb(alpha, Color.red(background), Color.green(background), Color.blue(background)));
        // MINI cards get a 24 dp corner radius and the other layouts get 14 dp.
        gradientDrawable.setCornerRadius((float) dp(cardStyle.getLayout() == CardLayout.MINI ? 24 : 14));
        int strokeWidth = dp(2);
        CardPalette cardPalette2 = this.palette;
        gradientDrawable.setStroke(strokeWidth, cardPalette2.border);
        setBackground(gradientDrawable);
        // The banner uses fixed text and background colors rather than the palette, so it looks
        // the same in every theme. Its 8 dp bottom margin separates it from what follows.
        if (banner != null) {
            TextView bannerText = createText(banner, 15.0f, Color.parseColor("#101014"), true);
            bannerText.setGravity(17);
            bannerText.setPadding(dp(10), dp(6), dp(10), dp(6));
            GradientDrawable bannerBackground = new GradientDrawable();
            bannerBackground.setCornerRadius((float) dp(8));
            bannerBackground.setColor(Color.parseColor("#FFD54F"));
            bannerText.setBackground(bannerBackground);
            LinearLayout.LayoutParams bannerParams = createCardParams(this);
            bannerParams.bottomMargin = dp(8);
            addView(bannerText, bannerParams);
        }
        // The advice box's background is chosen by the goal level. Its title and detail share one
        // dark text color, are centered, and end in an ellipsis because createText limits each to
        // one line.
        if (goalAdvice != null) {
            int adviceTextColor = Color.parseColor("#101014");
            LinearLayout adviceBox = new LinearLayout(getContext());
            adviceBox.setOrientation(1);
            adviceBox.setPadding(dp(10), dp(6), dp(10), dp(6));
            GradientDrawable adviceBackground = new GradientDrawable();
            adviceBackground.setCornerRadius((float) dp(8));
            GoalLevel level = goalAdvice.getLevel();
            int levelColor;
            switch (level) {
                case GREAT:
                    levelColor = Color.parseColor("#69F0AE");
                    break;
                case GOOD:
                    levelColor = Color.parseColor("#C5E1A5");
                    break;
                case SLOW:
                    levelColor = Color.parseColor("#FFAB91");
                    break;
                case NEUTRAL:
                    levelColor = Color.parseColor("#E0E0E0");
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            adviceBackground.setColor(levelColor);
            adviceBox.setBackground(adviceBackground);
            for (TextView textView : CollectionsKt.listOf(createText(goalAdvice.getTitle(), 15.0f, adviceTextColor, true), createText(goalAdvice.getDetail(), 12.0f, adviceTextColor, false))) {
                textView.setGravity(17);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                adviceBox.addView(textView, createCardParams(this));
            }
            LinearLayout.LayoutParams adviceParams = createCardParams(this);
            adviceParams.bottomMargin = dp(8);
            addView(adviceBox, adviceParams);
        }
        // The rest depends on the layout. COMPACT shows metric columns and a summary line,
        // COMPLETE shows a price header, metric columns and pickup and trip lines, and MINI shows
        // a single row with the price and up to two metrics.
        CardLayout cardLayout = cardStyle.getLayout();
        switch (cardLayout) {
            case COMPACT: {
                addView(buildMetricColumns(rideAnalysis, cardStyle.getMetrics()), createCardParams(this));
                // A price of 18.5 with 25 total minutes and 12.34 km gives "… R$ 18.50 • 25 min •
                // 12.3 km". String.format uses the default locale, so the decimal separator
                // follows the device.
                String summary = String.format("%s  •  R$ %.2f  •  %d min  •  %.1f km", Arrays.copyOf(new Object[]{rideAnalysis.getOffer().getAppSource().getDisplayName(), Double.valueOf(rideAnalysis.getOffer().getPrice()), Integer.valueOf(rideAnalysis.getTotalMinutes()), Double.valueOf(rideAnalysis.getTotalDistanceKm())}, 4));
                CardPalette cardPalette7 = this.palette;
                addView(createText(summary, 13.0f, cardPalette7.labelText, true), createRowParams(this, 8, 0, 2));
                break;
            }
            case COMPLETE: {
                List<CardMetric> metrics = cardStyle.getMetrics();
                LinearLayout header = new LinearLayout(getContext());
                header.setGravity(16);
                String price = String.format("R$ %.2f", Arrays.copyOf(new Object[]{Double.valueOf(rideAnalysis.getOffer().getPrice())}, 1));
                CardPalette cardPalette3 = this.palette;
                // Width 0 with weight 1 lets the price take all the width the rating label leaves,
                // which pushes the label to the right edge.
                header.addView(createText(price, 24.0f, cardPalette3.primaryText, true), new LinearLayout.LayoutParams(0, -2, 1.0f));
                RideRating rating = rideAnalysis.getRating();
                String ratingLabel;
                switch (rating) {
                    case GOOD:
                        ratingLabel = "BOA";
                        break;
                    case AVERAGE:
                        ratingLabel = "M\u00c9DIA";
                        break;
                    case BAD:
                        ratingLabel = "RUIM";
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                CardPalette cardPalette4 = this.palette;
                // The rating word is drawn in the palette color for the overall rating.
                header.addView(createText(ratingLabel, 13.0f, cardPalette4.colorFor(rideAnalysis.getRating()), true));
                addView(header, createCardParams(this));
                LinearLayout metricColumns = buildMetricColumns(rideAnalysis, metrics);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.topMargin = dp(8);
                addView(metricColumns, layoutParams);
                RideOffer offer = rideAnalysis.getOffer();
                String pickupLine = String.format("Embarque: %d min  •  %.1f km", Arrays.copyOf(new Object[]{offer.getPickupMinutes(), offer.getPickupDistanceKm()}, 2));
                CardPalette cardPalette5 = this.palette;
                // The pickup and trip lines use mask 2, which gives no start margin, with top
                // margins of 8 dp and 2 dp.
                addView(createText(pickupLine, 12.0f, cardPalette5.labelText, false), createRowParams(this, 8, 0, 2));
                String tripLine = String.format("Viagem: %d min  •  %.1f km  •  %s", Arrays.copyOf(new Object[]{Integer.valueOf(offer.getEstimatedMinutes()), Double.valueOf(offer.getDistanceKm()), offer.getAppSource().getDisplayName()}, 3));
                CardPalette cardPalette6 = this.palette;
                addView(createText(tripLine, 12.0f, cardPalette6.labelText, false), createRowParams(this, 2, 0, 2));
                break;
            }
            case MINI: {
                List<CardMetric> metrics = cardStyle.getMetrics();
                LinearLayout row = new LinearLayout(getContext());
                row.setGravity(16);
                String price = String.format("R$ %.2f", Arrays.copyOf(new Object[]{Double.valueOf(rideAnalysis.getOffer().getPrice())}, 1));
                CardPalette cardPalette8 = this.palette;
                row.addView(createText(price, 17.0f, cardPalette8.primaryText, true));
                // Only the first two metrics fit next to the price; with one or none, only those
                // are drawn. Each shows the formatted value, a space and its label, colored by
                // that metric's own rating, with 14 dp start spacing and no top margin.
                List<CardMetric> shownMetrics = CollectionsKt.take(metrics, 2);
                for (CardMetric cardMetric : shownMetrics) {
                    String metricText = formatMetric(cardMetric, rideAnalysis) + " " + cardMetric.getLabel();
                    CardPalette cardPalette9 = this.palette;
                    row.addView(createText(metricText, 14.0f, cardPalette9.colorFor(ratingFor(cardMetric, rideAnalysis)), true), createRowParams(this, 0, 14, 1));
                }
                addView(row);
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Converts dp to pixels by the display density and truncates: a density of 2.75 makes dp(10)
     * equal 27.5, which becomes 27.
     */
    public final int dp(int dp) {
        return (int) (((float) dp) * getResources().getDisplayMetrics().density);
    }

    public final TextView createText(String text, float size, int color, boolean bold) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setMaxLines(1);
        textView.setIncludeFontPadding(false);
        textView.setTextColor(color);
        // Unit 1 is density-independent pixels, multiplied by fontScale so text follows the
        // style's font percent. Bold applies style 1 to the default typeface.
        textView.setTextSize(1, size * this.fontScale);
        if (bold) {
            textView.setTypeface(null, 1);
        }
        return textView;
    }

    /**
     * Returns a horizontal row with one column per metric, in list order; an empty list gives an
     * empty row.
     */
    public final LinearLayout buildMetricColumns(RideAnalysis rideAnalysis, List<? extends CardMetric> metrics) {
        LinearLayout row = new LinearLayout(getContext());
        for (CardMetric cardMetric : metrics) {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(1);
            // Gravity 1 centers the label, value and bar horizontally, and the 4 dp side padding
            // keeps neighboring columns apart.
            column.setGravity(1);
            column.setPadding(dp(4), 0, dp(4), 0);
            String label = cardMetric.getLabel();
            CardPalette cardPalette = this.palette;
            column.addView(createText(label, 11.0f, cardPalette.labelText, false));
            String value = formatMetric(cardMetric, rideAnalysis);
            CardPalette cardPalette2 = this.palette;
            column.addView(createText(value, 19.0f, cardPalette2.primaryText, true));
            View bar = new View(getContext());
            GradientDrawable barBackground = new GradientDrawable();
            barBackground.setCornerRadius((float) dp(2));
            CardPalette cardPalette3 = this.palette;
            barBackground.setColor(cardPalette3.colorFor(ratingFor(cardMetric, rideAnalysis)));
            bar.setBackground(barBackground);
            // Under each value sits a full-width bar 4 dp tall, 3 dp below the value, colored by
            // the metric's rating.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, dp(4));
            layoutParams.topMargin = dp(3);
            column.addView(bar, layoutParams);
            // Width 0 with weight 1 splits the row evenly, so three metrics get a third each.
            row.addView(column, new LinearLayout.LayoutParams(0, -2, 1.0f));
        }
        return row;
    }

    /**
     * All metrics show two decimals except MARGIN, which is a rounded whole number with a percent
     * sign: 37.6 becomes "38%".
     */
    public static String formatMetric(CardMetric cardMetric, RideAnalysis rideAnalysis) {
        String text;
        switch (cardMetric) {
            case PER_KM:
                text = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(rideAnalysis.getEarningsPerKm())}, 1));
                break;
            case PER_HOUR:
                text = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(rideAnalysis.getEarningsPerHour())}, 1));
                break;
            case PER_MINUTE:
                text = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(rideAnalysis.getEarningsPerMinute())}, 1));
                break;
            case RATING:
                text = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(rideAnalysis.getOffer().getPassengerRating())}, 1));
                break;
            case PROFIT:
                text = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(rideAnalysis.getNetProfit())}, 1));
                break;
            case MARGIN:
                text = String.format("%.0f%%", Arrays.copyOf(new Object[]{Double.valueOf(rideAnalysis.getProfitMargin())}, 1));
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }

    /**
     * Picks the analysis rating whose palette color marks a metric in the columns and in the MINI
     * row.
     */
    public static RideRating ratingFor(CardMetric cardMetric, RideAnalysis rideAnalysis) {
        switch (cardMetric) {
            case PER_KM:
                return rideAnalysis.getRatingPerKm();
            case PER_HOUR:
            // PER_MINUTE reuses the hourly rating, and PROFIT and MARGIN reuse the ride's overall
            // rating.
            case PER_MINUTE:
                return rideAnalysis.getRatingPerHour();
            case RATING:
                return rideAnalysis.getRatingPassenger();
            case PROFIT:
            case MARGIN:
                return rideAnalysis.getRating();
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
