/*
 * Coroutine body that gathers the texts under an accessibility event's source node. invoke creates a
 * fresh instance and runs it at once, so the list is returned directly. invokeSuspend walks from
 * the source with OfferTextUtils.collectTexts into a new list.
 */
package app.ride;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import app.offer.OfferTextUtils;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EventNodeCollector extends SuspendLambda
	  implements Function2<Object, Object, Object> {
	
	public final AccessibilityEvent event;
	
	public EventNodeCollector(AccessibilityEvent event, Continuation completion) {
		super(2, completion);
		this.event = event;
	}
	
	@Override
	public final Continuation create(Object value, Continuation completion) {
		return new EventNodeCollector(this.event, completion);
	}
	
	@Override
	public final Object invoke(Object coroutineScope, Object continuation) {
		return ((EventNodeCollector) create(coroutineScope, (Continuation) continuation)).invokeSuspend(
			  Unit.INSTANCE);
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		Object texts;
		ResultKt.throwOnFailure(result);
		AccessibilityNodeInfo rootNode = this.event.getSource();
		if (rootNode != null) {
			ArrayList destination = new ArrayList();
			OfferTextUtils.collectTexts(rootNode, destination);
			texts = destination;
		} else {
			// getSource yields null when the event carries no source node. In that case the shared
			// EmptyList.INSTANCE value is returned instead of a new list.
			texts = CollectionsKt.emptyList();
		}
		
		return texts;
	}
	
}
