// Stand-in for AnyChart's enums Align and LegendLayout (com.anychart:anychart-android), not served.
package com.anychart.enums

enum class Align { CENTER }

enum class LegendLayout { HORIZONTAL_EXPANDABLE }
