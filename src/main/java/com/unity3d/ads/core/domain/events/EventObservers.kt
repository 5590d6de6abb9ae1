package com.unity3d.ads.core.domain.events

/**
 * The event observers that initialization starts.
 */
class EventObservers(
    val diagnosticEventObserver: DiagnosticEventObserver,
    val operativeEventObserver: OperativeEventObserver,
    val transactionEventObserver: TransactionEventObserver,
)
