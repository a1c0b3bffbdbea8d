/*
 * Handles a click on the card-style screen: depending on the mode it was built with, it either
 * closes the activity or redraws the running service's floating card with the style being edited.
 */
package app.card.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.drariro.app.model.CardStyle;
import com.drariro.app.service.RideAccessibilityService;
import com.drariro.app.ui.card.CardStyleActivity;

import app.internal.RideAnalyzer;

import com.drariro.app.model.RideAnalysis;

import java.util.concurrent.CancellationException;

public final class CardStyleClickListener implements View.OnClickListener {
    public final int mode;
    public final CardStyleActivity activity;

    public CardStyleClickListener(CardStyleActivity cardStyleActivity, int mode) {
        this.mode = mode;
        this.activity = cardStyleActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CardStyleActivity cardStyleActivity = this.activity;
        // Mode 0 closes the screen; any other mode previews the card with the chosen style.
        switch (this.mode) {
            case 0:
                cardStyleActivity.finish();
                return;
            default:
                // The service is reached through its static instance; when that is null there is
                // no card to redraw, so only a long toast is shown.
                RideAccessibilityService service = RideAccessibilityService.instance;
                if (service != null) {
                    if (service.lastOffer == null) {
                        // Until the service has read an offer there is no ride to draw the card with.
                        Toast.makeText(cardStyleActivity, "Nenhuma corrida lida ainda para testar", Toast.LENGTH_LONG).show();
                        return;
                    }
                    CardStyle style = cardStyleActivity.getCardStyle();
                    if (service.routeWatcher.getRouteJob() != null) {
                        service.routeWatcher.getRouteJob().cancel((CancellationException) null);
                    }
                    service.retryPending = false;
                    service.routeWatcher.setLastRoute(null);
                    if (service.overlayView != null) {
                        // The card is rebuilt from lastOffer, after lastRoute was just cleared,
                        // and the null banner and advice arguments mean neither is drawn.
                        RideAnalysis analysis = new RideAnalyzer(service.settings).analyzeRide(service.lastOffer);
                        service.overlayView.update(analysis, style, null, null);
                    }
                    Handler handler = service.handler;
                    Runnable hideCard = service.hideCardTask;
                    // Removing the hide callback before reposting keeps only one pending, so each
                    // tap restarts the countdown: taps at 0 s and 4 s hide the card at 14 s.
                    handler.removeCallbacks(hideCard);
                    handler.postDelayed(hideCard, 10000L);
                } else {
                    Toast.makeText(cardStyleActivity, "Ative o Drariro na Acessibilidade para testar", Toast.LENGTH_LONG).show();
                }
                return;
        }
    }
}
