/*
 * Turns a list of TripRecord objects into rows of the trip history. onCreateViewHolder inflates item_trip and wraps
 * it in a HistoryViewHolder, getItemCount reports the size of trips, and onBindViewHolder writes
 * one trip's fields as formatted text and picks the row's stripe color. HistoryListUpdater
 * replaces trips from outside with a whole new list.
 */
package app.history;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drariro.app.R;
import com.drariro.app.model.TripRecord;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import app.ride.ServiceLambda;

import app.card.listeners.MetricChipClickListener;

public final class HistoryAdapter extends RecyclerView.Adapter {
    /**
     * Raw List: elements are cast to TripRecord only at bind time, so an element of any other type
     * fails with ClassCastException when its row is shown.
     */
    public List trips;
    public final ServiceLambda listener;
    /**
     * One formatter is shared by every row; the pattern gives two-digit day and month, a middle
     * dot, then 24-hour hour and minute, using the Brazilian Portuguese locale.
     */
    public final SimpleDateFormat dateFormat;

    public HistoryAdapter(ServiceLambda serviceLambda) {
        this.listener = serviceLambda;
        this.trips = CollectionsKt.emptyList();
        this.dateFormat = new SimpleDateFormat("dd/MM \u00b7 HH:mm", new Locale("pt", "BR"));
    }

    @Override
    public final int getItemCount() {
        return this.trips.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int stripeColor;
        HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
        TripRecord trip = (TripRecord) this.trips.get(position);
        Intrinsics.checkNotNullParameter(trip, "trip");
        HistoryAdapter holderAdapter = holder.adapter;
        View view = holder.itemView;
        // A new listener is made on every bind and captures this trip, so a row that is bound
        // again never reports the trip it showed before.
        view.setOnClickListener(new MetricChipClickListener(holderAdapter, MetricChipClickListener.KIND_TRIP_ROW, trip));
        String acceptedLabel = "Aceita";
        // The label and its color both follow the same accepted flag: "Aceita" with acceptedText
        // when true, "Não marcada" with rejectedText otherwise.
        if (!trip.getAccepted()) {
            acceptedLabel = "N\u00e3o marcada";
        }
        holder.acceptedText.setText(acceptedLabel);
        holder.acceptedText.setTextColor(view.getContext().getColor(trip.getAccepted() ? R.color.acceptedText : R.color.rejectedText));
        holder.sourceText.setText(trip.getAppSource());
        String dateLabel = holderAdapter.dateFormat.format(new Date(trip.getTimestamp()));
        holder.dateText.setText(dateLabel);
        // String.format is called without a Locale, so the decimal separator follows the device
        // default: a price of 12.5 shows as "R$ 12.50" or "R$ 12,50".
        String priceLabel = String.format("R$ %.2f", Arrays.copyOf(new Object[]{Double.valueOf(trip.getPrice())}, 1));
        holder.priceText.setText(priceLabel);
        // The newline stacks the unit label above the value inside each metric chip.
        String perKmLabel = String.format("R$/km\n%.2f", Arrays.copyOf(new Object[]{Double.valueOf(trip.getEarningsPerKm())}, 1));
        holder.kmEarningsText.setText(perKmLabel);
        String perHourLabel = String.format("R$/hr\n%.2f", Arrays.copyOf(new Object[]{Double.valueOf(trip.getEarningsPerHour())}, 1));
        holder.hourEarningsText.setText(perHourLabel);
        String perMinuteLabel = String.format("R$/Min\n%.2f", Arrays.copyOf(new Object[]{Double.valueOf(trip.getEarningsPerMinute())}, 1));
        holder.minuteEarningsText.setText(perMinuteLabel);
        String ratingLabel = String.format("Nota\n%.2f", Arrays.copyOf(new Object[]{Double.valueOf(trip.getPassengerRating())}, 1));
        holder.ratingText.setText(ratingLabel);
        String profitLabel = String.format("Lucro: R$ %.2f", Arrays.copyOf(new Object[]{Double.valueOf(trip.getNetProfit())}, 1));
        holder.profitText.setText(profitLabel);
        holder.addressText.setText(trip.getPickupAddress() + "\n" + trip.getDropoffAddress());
        // Distance keeps one decimal and duration is an int, so 7.46 km and 18 minutes render as
        // "7.5 km · 18 min".
        String distanceLabel = String.format("%.1f km \u00b7 %d min", Arrays.copyOf(new Object[]{Double.valueOf(trip.getDistanceKm()), Integer.valueOf(trip.getDurationMinutes())}, 2));
        holder.distanceText.setText(distanceLabel);
        // Only the exact strings "GOOD" and "AVERAGE" pick the first two colors; every other
        // rating value falls through to the third.
        String rating = trip.getRating();
        if (Intrinsics.areEqual(rating, "GOOD")) {
            stripeColor = -11751600;
        } else if (Intrinsics.areEqual(rating, "AVERAGE")) {
            stripeColor = -26624;
        } else {
            stripeColor = -769226;
        }
        holder.colorStripe.setBackgroundColor(stripeColor);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trip, parent, false);
        Intrinsics.checkNotNull(view);
        return new HistoryViewHolder(this, view);
    }
}
