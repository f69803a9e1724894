package app.editanddelete.callbacks

/** The toolbar's navigation icon closes the deleted-cards screen. */
typealias DeletedManageBackClickListener = app.suggest.NavigationClickListener
