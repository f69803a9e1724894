package settings

/** Toolbar back arrow of the local backup screen: closes it, as on the account screen. */
typealias BackupNavigationClickListener = AccountNavigationClickListener
