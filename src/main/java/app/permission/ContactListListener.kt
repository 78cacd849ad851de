package app.permission

/**
 * Told by ContactAdapter after it changed the contact list it was given.
 */
interface ContactListListener {
    fun onContactsChanged()
}
