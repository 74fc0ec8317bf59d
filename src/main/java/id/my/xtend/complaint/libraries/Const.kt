/*
 * Groups fixed message kinds and per-domain status colour tables as nested enums; the outer class
 * holds no state of its own.
 */
package id.my.xtend.complaint.libraries

/**
 * Message kinds that Support.getMessage turns into strings, and the status colours Support picks
 * by status name (the enum names are the upper-cased statuses, the values the colours shown).
 */
class Const {
    enum class Message {
        NO_INTERNET,
        UNKNOWN_ERROR,
        CANNOT_EMPTY_USER_PASS,
        USER_DATA_NOT_FOUND,
    }

    /**
     * Each value is a #RRGGBB hex string; a status picks its colour only if its upper-cased text
     * equals an entry name exactly, so "in progress" with a space would not match IN_PROGRESS.
     */
    enum class StatusColorBasic(val value: String) {
        IN_PROGRESS("#1E88E5"), PENDING("#FB8C00"), RESOLVED("#43A047")
    }

    /**
     * Multi-word statuses need the underscore, as in CHECK_IN.
     */
    enum class StatusColorBooking(val value: String) {
        REQUESTED("#FB8C00"), CHECK_IN("#1E88E5"), CHECK_OUT("#757575"), APPROVED("#43A047"),
        REJECTED("#E53935"), CANCELLED("#9E9E9E")
    }

    enum class StatusColorNotif(val value: String) {
        COMPLAIN("#E53935"), VISITOR("#1E88E5"), FACILITY("#8E24AA"), BROADCAST_MESSAGE("#00897B"),
        PANIC("#D50000"), REQUEST("#FB8C00"), TASK("#5E35B1"), SERVICE_ORDER("#6D4C41")
    }

    /**
     * CHECK_IN and CHECK_OUT carry the same colours here as in StatusColorBooking.
     */
    enum class StatusColorVisitor(val value: String) {
        CHECK_IN("#1E88E5"), CHECK_OUT("#757575"), REGISTERED("#43A047")
    }

    enum class StatusColorPanic(val value: String) {
        TRIGGERED("#D50000"), VISITED("#FB8C00"), RESOLVED("#43A047")
    }

    enum class StatusColorBilling(val value: String) {
        NEW("#1E88E5"), PAID("#43A047"), PENDING("#FB8C00"), CANCELLED("#9E9E9E"), REFUNDED("#8E24AA")
    }

    /**
     * DEFAULT is an ordinary entry with its own grey, reached only by asking for that name.
     */
    enum class StatusColorForms(val value: String) {
        APPROVED("#43A047"), PENDING("#FB8C00"), REJECTED("#E53935"), IN_PROGRESS("#1E88E5"),
        PAYMENT_REQUEST("#8E24AA"), CLOSED("#757575"), DEFAULT("#9E9E9E")
    }

    enum class StatusColorCharge(val value: String) {
        NEW("#1E88E5"), PENDING("#FB8C00"), PAID("#43A047")
    }

    enum class StatusColorOrder(val value: String) {
        NEW("#1E88E5"), CANCELLED("#9E9E9E"), DONE("#43A047"), ACCEPTED("#00897B"), WORKING("#FB8C00")
    }
}
