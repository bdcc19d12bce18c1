/*
 * Holds one car's details. Its summary getter joins the non-null plate, year, make, model and
 * color into a single display line.
 */
package com.welsaza.android.model.business

data class Car(
  val id: Int,
  val name: String,
  val permitId: Int?,
  val permit: City.Permit?,
  val bluetooth: Boolean,
  val licensePlate: String?,
  val stateOrRegion: String?,
  val make: String?,
  val model: String?,
  val color: String?,
  val year: Int?,
  val sendTicketEmails: Boolean?
) {
     // Don't include stateOrRegion.
     val summary: String
          get() {
          val STRING_SEPARATOR = ", "
          val STRING_SPACE = " "
          val sb = StringBuilder()
          if (licensePlate != null) {
               sb.append(licensePlate)
          }
          if (year != null) {
               if (sb.isNotEmpty()) {
                    sb.append(STRING_SEPARATOR)
               }
               sb.append(year)
          }
          if (make != null) {
               if (sb.isNotEmpty()) {
                    // Year, make and model read as one phrase joined by spaces, and a comma starts
                    // a new part. For plate "ABC123", year 2018, make "Honda", no model and color
                    // "Red", the result is "ABC123, 2018 Honda, Red". Without the year, make
                    // "Honda" and model "Civic" it becomes "ABC123, Honda Civic".
                    sb.append(if (year != null) STRING_SPACE else STRING_SEPARATOR)
               }
               sb.append(make)
          }
          if (model != null) {
               if (sb.isNotEmpty()) {
                    sb.append(if (year != null || make != null) STRING_SPACE else STRING_SEPARATOR)
               }
               sb.append(model)
          }
          if (color != null) {
               if (sb.isNotEmpty()) {
                    sb.append(STRING_SEPARATOR)
               }
               sb.append(color)
          }
          // The result is an empty string when all five fields are null.
          return sb.toString()
     }
}
