/*
 * Three helpers each emit one fixed refresh marker, for mandatory, optional or session sections,
 * into the given holder's events stream.
 */
package unnamed

private suspend fun refreshSection0(holder: RefreshHolder) {
    val events = holder.events
    val mandatorySections = MandatorySectionsRefresh
    events.emit(mandatorySections)
}

private suspend fun refreshSection1(holder: RefreshHolder) {
    val events = holder.events
    val optionalSections = OptionalSectionsRefresh
    events.emit(optionalSections)
}

private suspend fun refreshSection2(holder: RefreshHolder) {
    val events = holder.events
    val sessionSections = SessionSectionsRefresh
    events.emit(sessionSections)
}
