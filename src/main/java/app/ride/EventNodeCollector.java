/*
 * Coroutine body that gathers the texts under an accessibility event's source node. g creates a
 * fresh instance and runs it at once, so the list is returned directly. invokeSuspend walks from
 * the source with OfferTextUtils.collectTexts into a new list.
 */
package app.ride;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import app.offer.OfferTextUtils;

import java.util.ArrayList;

public final class EventNodeCollector extends x2.g_2
	  implements E2.p_2 {
	
	public final AccessibilityEvent event;
	
	public EventNodeCollector(AccessibilityEvent event, v2.d_2 completion) {
		super(2, completion);
		this.event = event;
	}
	
	@Override
	public final v2.d_2 create(Object value, v2.d_2 completion) {
		return new EventNodeCollector(this.event, completion);
	}
	
	@Override
	public final Object g(Object coroutineScope, Object continuation) {
		return ((EventNodeCollector) create(coroutineScope, (v2.d_2) continuation)).invokeSuspend(
			  r2.i.a);
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		Object texts;
		d3.l_2.O(result);
		AccessibilityNodeInfo rootNode = this.event.getSource();
		if (rootNode != null) {
			ArrayList destination = new ArrayList();
			OfferTextUtils.collectTexts(rootNode, destination);
			texts = destination;
		} else {
			// getSource yields null when the event carries no source node. In that case the shared
			// s2.q_2.I value is returned instead of a new list.
			texts = s2.q_2.I;
		}
		
		return texts;
	}
	
}
