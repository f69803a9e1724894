package settings

/** Toolbar back arrow of the account screen: closes it. */
typealias AccountNavigationClickListener = app.suggest.NavigationClickListener
