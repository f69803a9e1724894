/*
 * Runs a status check, then a product load, on a PremiumViewModel.
 */
package app.billing

private class RefreshLambda(
	private val refresher: PremiumViewModel
) {

	suspend fun refresh() {
		refresher.checkPremiumStatus(
			)
		refresher.loadProductDetails(
			)
	}
}
