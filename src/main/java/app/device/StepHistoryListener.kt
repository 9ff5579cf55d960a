package app.device

/** Listener for the wrist's step history (held by the 6200 view model). */
interface StepHistoryListener
