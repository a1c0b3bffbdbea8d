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
        View sourceView = view.findViewById(R.id.sourceText);
        Intrinsics.checkNotNullExpressionValue(sourceView, "findViewById(...)");
        this.sourceText = (TextView) sourceView;
        View dateView = view.findViewById(R.id.dateText);
        Intrinsics.checkNotNullExpressionValue(dateView, "findViewById(...)");
        this.dateText = (TextView) dateView;
        View priceView = view.findViewById(R.id.priceText);
        Intrinsics.checkNotNullExpressionValue(priceView, "findViewById(...)");
        this.priceText = (TextView) priceView;
        View kmEarningsView = view.findViewById(R.id.kmEarningsText);
        Intrinsics.checkNotNullExpressionValue(kmEarningsView, "findViewById(...)");
        this.kmEarningsText = (TextView) kmEarningsView;
        View hourEarningsView = view.findViewById(R.id.hourEarningsText);
        Intrinsics.checkNotNullExpressionValue(hourEarningsView, "findViewById(...)");
        this.hourEarningsText = (TextView) hourEarningsView;
        View minuteEarningsView = view.findViewById(R.id.minuteEarningsText);
        Intrinsics.checkNotNullExpressionValue(minuteEarningsView, "findViewById(...)");
        this.minuteEarningsText = (TextView) minuteEarningsView;
        View ratingView = view.findViewById(R.id.ratingText);
        Intrinsics.checkNotNullExpressionValue(ratingView, "findViewById(...)");
        this.ratingText = (TextView) ratingView;
        View profitView = view.findViewById(R.id.profitText);
        Intrinsics.checkNotNullExpressionValue(profitView, "findViewById(...)");
        this.profitText = (TextView) profitView;
        View addressView = view.findViewById(R.id.addressText);
        Intrinsics.checkNotNullExpressionValue(addressView, "findViewById(...)");
        this.addressText = (TextView) addressView;
        View distanceView = view.findViewById(R.id.distanceText);
        Intrinsics.checkNotNullExpressionValue(distanceView, "findViewById(...)");
        this.distanceText = (TextView) distanceView;
        View acceptedView = view.findViewById(R.id.acceptedText);
        Intrinsics.checkNotNullExpressionValue(acceptedView, "findViewById(...)");
        this.acceptedText = (TextView) acceptedView;
        // The stripe needs no cast, so any View type under this id is accepted.
        View stripeView = view.findViewById(R.id.colorStripe);
        Intrinsics.checkNotNullExpressionValue(stripeView, "findViewById(...)");
        this.colorStripe = stripeView;
    }
}
