/*
 * Keeps direct references to every text view and the color stripe of one trip row, looked up once
 * when the holder is built so that each later bind only sets values. HistoryAdapter creates one
 * holder per inflated item_trip row, passing itself in, and fills these fields from a TripRecord
 * on each bind.
 */
package app.history;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import com.drariro.app.R;

/**
 * Each TextView field gets one formatted piece of a trip in HistoryAdapter, for example
 * kmEarningsText receives a two-line label and value and addressText receives pickup and dropoff
 * separated by a newline.
 */
public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView sourceText;
    public final TextView dateText;
    public final TextView priceText;
    public final TextView kmEarningsText;
    public final TextView hourEarningsText;
    public final TextView minuteEarningsText;
    public final TextView ratingText;
    public final TextView profitText;
    public final TextView addressText;
    public final TextView distanceText;
    public final TextView acceptedText;

    /**
     * Kept as a plain View because binding only sets its background color, chosen from the trip's
     * rating.
     */
    public final View colorStripe;
    /**
     * Bind code reads this adapter's date formatter and passes this adapter to the row click
     * listener, so a holder must be built with the adapter that binds it.
     */
    public final HistoryAdapter adapter;

    /**
     * All lookups run here once per row; the view must come from a layout that has all twelve ids,
     * and an id that exists with a type other than TextView makes its cast throw
     * ClassCastException here rather than at bind time.
     */
    public HistoryViewHolder(HistoryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        View viewFindViewById = view.findViewById(R.id.sourceText);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.sourceText = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.dateText);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.dateText = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.priceText);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.priceText = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.kmEarningsText);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.kmEarningsText = (TextView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(R.id.hourEarningsText);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        this.hourEarningsText = (TextView) viewFindViewById5;
        View viewFindViewById6 = view.findViewById(R.id.minuteEarningsText);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById6, "findViewById(...)");
        this.minuteEarningsText = (TextView) viewFindViewById6;
        View viewFindViewById7 = view.findViewById(R.id.ratingText);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById7, "findViewById(...)");
        this.ratingText = (TextView) viewFindViewById7;
        View viewFindViewById8 = view.findViewById(R.id.profitText);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById8, "findViewById(...)");
        this.profitText = (TextView) viewFindViewById8;
        View viewFindViewById9 = view.findViewById(R.id.addressText);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById9, "findViewById(...)");
        this.addressText = (TextView) viewFindViewById9;
        View viewFindViewById10 = view.findViewById(R.id.distanceText);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById10, "findViewById(...)");
        this.distanceText = (TextView) viewFindViewById10;
        View viewFindViewById11 = view.findViewById(R.id.acceptedText);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById11, "findViewById(...)");
        this.acceptedText = (TextView) viewFindViewById11;
        // The stripe needs no cast, so any View type under this id is accepted.
        View viewFindViewById12 = view.findViewById(R.id.colorStripe);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById12, "findViewById(...)");
        this.colorStripe = viewFindViewById12;
    }
}
