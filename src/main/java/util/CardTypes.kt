package util

/** The payment-card networks the card screen has an icon for (R.drawable.ic_card_1..7). */
enum class CardCompany { Company1, Company2, Company3, Company4, Company5, Company6, Company7 }

/** A network whose card numbers match the whole of [pattern]. */
class CardType(val pattern: String, val company: CardCompany)

object CardTypes {
    /** Checked in order; the first match wins. */
    val types = listOf(
        CardType("4[0-9]{12}(?:[0-9]{3})?", CardCompany.Company1), // Visa
        CardType("(?:5[1-5][0-9]{2}|2[2-7][0-9]{2})[0-9]{12}", CardCompany.Company2), // Mastercard
        CardType("3[47][0-9]{13}", CardCompany.Company3), // American Express
        CardType("6(?:011|5[0-9]{2})[0-9]{12}", CardCompany.Company4), // Discover
        CardType("(?:2131|1800|35[0-9]{3})[0-9]{11}", CardCompany.Company5), // JCB
        CardType("3(?:0[0-5]|[68][0-9])[0-9]{11}", CardCompany.Company6), // Diners Club
        CardType("62[0-9]{14,17}", CardCompany.Company7), // UnionPay
    )
}
