package model

/** One user comment of the member page (an element of the asset comment.json). */
data class MemberItem(
    val name: String = "",
    val content: String = "",
)
