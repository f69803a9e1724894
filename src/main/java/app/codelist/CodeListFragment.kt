/*
 * Shows the user's saved codes as a list or grid backed by the activity-scoped CodeListViewModel,
 * with swipe-to-trash, drag reordering, search, category chips and an ad slot. onViewCreated wires
 * the toolbar, chips and observers, and every codeList emission calls applySortOrder, which either
 * hands the new list to the current adapter or builds a new adapter and layout manager from the
 * stored row setting. Menu items open bottom-sheet dialogs for managing, adding and sorting, and
 * new cards go through openNewCard to DetailActivity. onResume reloads categories and codes, so
 * coming back to the screen drives a fresh list through that same path.
 */
package app.codelist

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper.DOWN
import androidx.recyclerview.widget.ItemTouchHelper.LEFT
import androidx.recyclerview.widget.ItemTouchHelper.RIGHT
import androidx.recyclerview.widget.ItemTouchHelper.UP
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.ui.NativeAdSdkInitListenerAlt
import app.detail.callbacks.CodeDiffCallback
import androidx.core.app.ActivityCompat
import app.ui.util.markPromptShown
import app.ui.util.dpToPx
import app.ui.util.performHaptic
import app.ui.util.setDebouncedClickListener
import app.code.dao.AppPreference
import app.ui.binding.CategoryFragmentBinding
import app.ui.binding.NativeAdBinding
import app.ui.binding.PureAdBinding
import app.di.TimeZoneCountries
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.listItems
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.diff.BrvahAsyncDifferConfig
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.listener.OnItemSwipeListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.CodeOrder
import com.calsatec.onewallet.domain.viewmodel.CategoryViewModel
import com.calsatec.onewallet.domain.viewmodel.CategoryViewModelFactory
import com.calsatec.onewallet.domain.viewmodel.CodeListViewModel
import com.calsatec.onewallet.ui.main.CodeListAdapter
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.calsatec.onewallet.ui.main.MainActivity
import com.calsatec.onewallet.widget.GoogleNativeAdView
import kotlinx.coroutines.launch

class CodeListFragment : Fragment() {

    /**
     * Assigned in onCreateView; anything reading it earlier, isDragEnabled included, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding : CategoryFragmentBinding

    /**
     * Null until the first rebuild in applySortOrder; kept between calls to decide whether the
     * adapter can be reused, and read by the drag-end handler.
     */
    var adapter: CodeListAdapter? = null

    /**
     * Activity-scoped, so the same instance outlives this fragment and is shared with any fragment
     * of the same activity that asks for it.
     */
    private val codeListViewModelProvider = activityViewModels<CodeListViewModel>()

    /**
     * This view model is scoped to the fragment and built by its own factory.
     */
    private val categoryViewModelProvider = viewModels<CategoryViewModel> {
        CategoryViewModelFactory()
    }

    /**
     * Resolved on first access, so it must not be read before the fragment is attached.
     */
    val codeListViewModel : CodeListViewModel
        get() = codeListViewModelProvider.value

    val settings: AppPreference by lazy(ContextProvider(this))

    /**
     * Request code 18 matches this tag, and permission results are forwarded to EasyPermissions
     * in onRequestPermissionsResult.
     */
    @AfterPermissionGranted(18)
    fun postNotificationOf() {
        // Acts only on API 33 and above and only while the permission is missing. When the
        // rationale flag is false, the system dialog is shown. When it is true, the app's
        // notification settings screen opens instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !EasyPermissions.hasPermissions(requireActivity(), Manifest.permission.POST_NOTIFICATIONS)) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.POST_NOTIFICATIONS)) {
                ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.POST_NOTIFICATIONS), 18)
                return
            }
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireActivity().packageName)
            // The result comes back to onActivityResult with code 18, which the request-code
            // switch there does not handle, so only the ad reload part runs.
            startActivityForResult(intent, 18)
        }
    }

    /**
     * Keeps the list view in step with the code list and the stored row setting, reusing the
     * adapter when it can and otherwise rebuilding adapter, padding, layout manager and
     * animations.
     */
    fun applySortOrder() {
        // Check if we can reuse existing adapter
        val shouldRecreateAdapter = adapter == null || binding.recyclerView.adapter == null ||
            (if (adapter?.layoutResId == R.layout.grid_code_card) 1 else 0) != settings.preferences.getInt(getString(R.string.pref_coderow_key), 0)

        // The adapter is reused only while its layout matches the stored row setting, where
        // grid_code_card counts as 1 and any other layout as 0. A stored value other than 0 or 1
        // never matches, so the adapter is rebuilt on every call. A new list view (the fragment's
        // view made again) has no adapter yet, so it gets a new one.
        if (!shouldRecreateAdapter) {
            // Reuse existing adapter, just update its data
            adapter?.setDiffNewData(codeListViewModel.codeList.value)
            return
        }

        // The stored row value picks the card layout: 0 gives code_card, any other value (1, 2, …)
        // gives grid_code_card.
        val codeLayoutRes = if(settings.preferences.getInt(getString(R.string.pref_coderow_key), 0) == 0)
            R.layout.code_card else R.layout.grid_code_card
        if(settings.preferences.getInt(getString(R.string.pref_coderow_key), 0) == 0) {
            // List mode pads only top (17dp) and bottom (200dp); grid mode pads left, top and
            // right with 17dp and the bottom with 70dp.
            binding.recyclerView.setPadding(0, dpToPx(17f), 0, dpToPx(200f))
        }else {
            binding.recyclerView.setPadding(dpToPx(17f), dpToPx(17f), dpToPx(17f), dpToPx(70f))
        }

        // Create adapter only if needed
        val newAdapter = CodeListAdapter(codeListViewModel, codeLayoutRes).apply {
            // Inflated with no parent; its add button starts the same input-type flow as the main
            // fab.
            val emptyView = layoutInflater.inflate(R.layout.empty_codelist_view, null, false) as LinearLayout
            emptyView.findViewById<AppCompatImageView>(R.id.fab_add).setDebouncedClickListener {
                openNewCard("action_new_input_type")
            }
            setEmptyView(emptyView)
            // The animation settings here are replaced further down once list or grid mode is
            // known.
            isAnimationFirstOnly = true
            animationEnable = true
            setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)

            draggableModule.also {
                it.attachToRecyclerView(binding.recyclerView)
                // A swipe moves the card to the trash; the snackbar's undo brings it back.
                it.isSwipeEnabled = true
                it.setOnItemSwipeListener(object : OnItemSwipeListener {
                    override fun onItemSwipeStart(holder: RecyclerView.ViewHolder?, pos: Int) {
                    }

                    override fun clearView(holder: RecyclerView.ViewHolder?, pos: Int) {
                    }

                    override fun onItemSwiped(holder: RecyclerView.ViewHolder?, pos: Int) {
                        // The swiped card's Code is read from the tag on its R.id.item view. If
                        // that tag is missing or of another type, nothing is deleted and no
                        // snackbar appears. Undo passes the same Code object to deleteCancel.
                        val code = holder?.itemView?.findViewById<View>(R.id.item)?.tag as? com.calsatec.onewallet.domain.model.Code
                            ?: return
                        codeListViewModel.delete(code)
                        Snackbar.make(binding.root, R.string.deleted_to_trash, Snackbar.LENGTH_LONG)
                            .setAction(R.string.undo) { codeListViewModel.deleteCancel(code) }
                            .show()
                    }

                    override fun onItemSwipeMoving(canvas: android.graphics.Canvas?, holder: RecyclerView.ViewHolder?, dX: Float, dY: Float, isCurrentlyActive: Boolean) {
                    }
                })
                // Captured once when the adapter is built; after that only the search submit
                // handler updates it.
                it.isDragEnabled = isDragEnabled
                it.isDragOnLongPressEnabled = true
                // With long-press drag on, dragging starts from the coderow_drag_handle view
                // rather than from the whole card.
                it.toggleViewId = R.id.coderow_drag_handle
                it.setOnItemDragListener(object : OnItemDragListener {
                    override fun onItemDragStart(holder: RecyclerView.ViewHolder?, pos: Int) {
                    }

                    override fun onItemDragMoving(source: RecyclerView.ViewHolder?, from: Int, target: RecyclerView.ViewHolder?, to: Int) {
                        // Fires on every move step, so a long drag gives repeated feedback.
                        source?.itemView?.let { view -> performHaptic(11, view) }
                    }

                    override fun onItemDragEnd(holder: RecyclerView.ViewHolder?, pos: Int) {
                        holder?.itemView?.let { view -> performHaptic(HapticFeedbackConstants.CONFIRM, view) }
                        // After the drop, the adapter's current on-screen order is sent to
                        // updateSort so the stored order matches what the user sees.
                        this@CodeListFragment.adapter?.let { codeListViewModel.updateSort(it.data) }
                    }
                })
                // All four directions are allowed, so grid cards can also move sideways between
                // columns.
                it.itemTouchHelperCallback.setDragMoveFlags(UP or DOWN or LEFT or RIGHT)
            }

            // Add click listener for item clicks: the view model answers with the card to open
            setOnItemClickListener(ItemClickForwarder(this@CodeListFragment))

            // The differ diffs lists off the main thread, so setDiffNewData on the reuse path
            // applies only the changed rows instead of redrawing the whole list.
            @Suppress("UNCHECKED_CAST")
            setDiffConfig(BrvahAsyncDifferConfig.Builder(CodeDiffCallback() as DiffUtil.ItemCallback<com.calsatec.onewallet.domain.model.Code>).build())
        }

        // Update our adapter reference
        adapter = newAdapter

        // The row setting is read again here. For example, a stored 0 gives a LinearLayoutManager
        // with SlideInBottom shown only on first appearance, while 1 gives a GridLayoutManager
        // with grid_card_count columns and AlphaIn on every bind.
        if (settings.preferences.getInt(getString(R.string.pref_coderow_key), 0) == 0) {
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            newAdapter.apply {
                animationEnable = true
                isAnimationFirstOnly = true
                setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom)
            }
        } else {
            binding.recyclerView.layoutManager = GridLayoutManager(requireContext(),
                resources.getInteger(R.integer.grid_card_count))
            newAdapter.apply {
                animationEnable = true
                isAnimationFirstOnly = false
                setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
            }
        }

        // Once attached, the next call sees a non-null recycler adapter and takes the reuse path
        // unless the row setting changed.
        binding.recyclerView.adapter = newAdapter

        // Runs only on the rebuild path, so the notification check and SuggestCardLoader run again
        // whenever the layout changes or the view is recreated. runCatching covers only launching
        // the coroutine, not failures inside it.
        runCatching {
            lifecycleScope.launch {
                postNotificationOf()
                SuggestCardLoader(this@CodeListFragment).load()
            }
        }
    }

    /** Opens the card screen for a new card, starting with the given launch action. */
    private fun openNewCard(action: String) {
        // No existing card is passed, so the screen starts empty and the action string selects its
        // first step.
        startActivity(DetailActivity.DetailIntentFactory.createIntent(requireContext(), null, action))
    }

    /**
     * Drag is allowed only when all three hold: the stored sort converts to CodeOrder.SORT, no
     * chip is checked (checkedChipId is -1 then), and the search query is null or empty. With the
     * sort set to name, for example, it returns false.
     */
    val isDragEnabled: Boolean get() {
        val sort = settings.getString(getString(R.string.column_sort), TimeZoneCountries.defaultCodeOrder.sort)

        return (
                CodeOrder.SORT == CodeOrder.convert(sort)
                    && (binding.chipGroup.checkedChipId <= 0)
                    && codeListViewModel.searchQuery.isNullOrEmpty()
                )
    }


    private fun addAdView() {
        // Skipped when markPromptShown returns true, or when the container already has a child, so
        // repeated calls from onViewCreated and onActivityResult never stack a second ad.
        if(markPromptShown(requireContext())) {
            return
        }
        if(binding.adContainer.childCount>0) {
            return
        }
        val adFlagKey = "new_main_contents_ad"
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // The remote value picks the layout: 1 inflates PureAdBinding, 2 inflates NativeAdBinding,
        // and any other value adds nothing. Inflation errors are swallowed by runCatching.
        val adFlag = firebaseRemoteConfig.getLong(adFlagKey)
        runCatching {
            when(adFlag.toInt()) {
                1 -> {
                    val pureAdBinding = PureAdBinding.inflate(layoutInflater)
                    binding.adContainer.addView(pureAdBinding.root)
                }
                2 -> {
                    val adBinding = NativeAdBinding.inflate(layoutInflater)
                    binding.adContainer.addView(adBinding.root)
                }
                else -> {
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Runs for every activity result, whatever the request code, before the switch below.
        if(FirebaseRemoteConfig.getInstance().getBoolean("main_ad_auto_reload")) {
            runCatching {
                if(binding.adContainer.childCount>0) {
                    // An existing native ad view is found by ad_layout and MobileAds is
                    // initialized again with a listener wrapping it, unless markPromptShown
                    // returns true for its context.
                    binding.adContainer.findViewById<GoogleNativeAdView>(R.id.ad_layout)?.let{
                        if(!markPromptShown(it.context)) {
                            MobileAds.initialize(it.context.applicationContext, NativeAdSdkInitListenerAlt(it))
                        }
                    }
                } else {
                    addAdView()
                }
            }
        }

        when (requestCode) {
            // If the host is MainActivity and an interstitial is loaded, it is shown and
            // showInterstitialAfterClosed follows. With no interstitial,
            // showInterstitialAfterClosed runs and then startAppReview. Any other host does
            // nothing.
            64 -> {
                (activity as? MainActivity)?.apply main@{
                    mInterstitialAd?.apply {
                        show(this@main)
                        showInterstitialAfterClosed()
                    } ?: run {
                        showInterstitialAfterClosed()
                        startAppReview()
                    }
                }
            }
            336 -> {
                // Acts only on RESULT_OK with a data URI. skipNextOpenAd is set before the viewer
                // starts, and the intent is typed application/pkpass so a matching handler opens
                // it.
                if (resultCode == Activity.RESULT_OK) {
                    data?.data?.also { uri ->
                        AppApplication.INSTANCE.skipNextOpenAd = true
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(uri, "application/pkpass")
                        }
                        startActivity(intent)
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_code_list, menu)
        val item = menu.findItem(R.id.menu_search)
        // The listener is attached only when the item's action view really is a SearchView.
        if (item != null && item.actionView is SearchView) {
            (item.actionView as SearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    codeListViewModel.search(query)
                    // A search shows only part of the list, so drag follows isDragEnabled again.
                    adapter?.draggableModule?.isDragEnabled = isDragEnabled
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Returning false leaves typing to the SearchView's default handling, so
                    // filtering happens only on submit.
                    return false
                }
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CategoryFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // makeShortcut is asked for before super.onDestroy, while the view model is still
        // reachable.
        codeListViewModel.makeShortcut()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_manage -> {
                val dialog = MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT))
                dialog.title(R.string.manage)
                // The chosen row is handled by ManageMenuSelectListener, which gets both the
                // dialog and this fragment.
                dialog.listItems(R.array.manage_menu, selection = ManageMenuSelectListener(dialog, this))
                dialog.show()
            }
            R.id.menu_add -> {
                val items = mutableListOf(getString(R.string.scan_code), getString(R.string.add_from_image),
                    getString(R.string.add_manually))
                val dialog = MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT))
                dialog.title(R.string.add_code)
                dialog.listItems(items = items) { _, index, _ ->
                    dialog.dismiss()
                    // The row index maps to an action: 0 is the camera, 1 the gallery, and 2 an
                    // empty action string for manual entry.
                    openNewCard(listOf("action_new_camera", "action_new_gallery", "")[index])
                }
                dialog.negativeButton(R.string.cancel)
                dialog.show()
            }
            R.id.menu_sort -> {
                val sort = settings.getString(getString(R.string.column_sort), TimeZoneCountries.defaultCodeOrder.sort)
                val orders = listOf(CodeOrder.ID, CodeOrder.NAME, CodeOrder.SORT, CodeOrder.EXPIRED)
                // Stays 0 (created order) when the stored sort matches none of the four. A stored
                // CodeOrder.NAME.sort, for example, gives 1.
                var selectedIndex = 0
                orders.forEachIndexed { index, order ->
                    if (sort == order.sort) {
                        selectedIndex = index
                    }
                }
                // 0 shows codes as a list, anything else as a grid
                val viewType = if (settings.preferences.getInt(getString(R.string.pref_coderow_key), 0) == 0) 0 else 1

                val dialog = MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT))
                dialog.title(R.string.sort_title)
                // With waitForPositiveButton false, SortDialogAction gets the choice at once on
                // tap, and the dialog only offers a close button.
                dialog.listItemsSingleChoice(
                    items = listOf(getString(R.string.sort_created), getString(R.string.sort_name),
                        getString(R.string.sort_custom), getString(R.string.sort_expired)),
                    initialSelection = selectedIndex,
                    waitForPositiveButton = false,
                    selection = SortDialogAction(this)
                )

                val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_view_type, null)
                val gridButton = view.findViewById<RadioButton>(R.id.radio_grid)
                val listButton = view.findViewById<RadioButton>(R.id.radio_list)
                // The radio buttons start from the stored row setting. Both row listeners receive
                // both buttons so they can switch the checks themselves.
                if (viewType == 0) {
                    listButton.isChecked = true
                    gridButton.isChecked = false
                } else {
                    listButton.isChecked = false
                    gridButton.isChecked = true
                }
                view.findViewById<View>(R.id.list_view_option).setOnClickListener(FirstOptionClickListener(listButton, gridButton, this))
                view.findViewById<View>(R.id.grid_view_option).setOnClickListener(SecondOptionClickListener(listButton, gridButton, this))
                dialog.customView(view = view, horizontalPadding = true, dialogWrapContent = true)
                dialog.negativeButton(R.string.close)
                dialog.show()
            }
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        // Invalidating the menu makes onCreateOptionsMenu run again, which attaches a fresh search
        // listener. queryAllCodes then leads to a codeList emission and so to applySortOrder.
        requireActivity().invalidateOptionsMenu()
        categoryViewModelProvider.value.loadCategoryWithCount()
        codeListViewModel.queryAllCodes()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).delegate.setSupportActionBar(binding.toolbar)
        setHasOptionsMenu(true)
        binding.fab.setOnClickListener {
            openNewCard("action_new_input_type")
        }
        binding.chipGroup.setOnCheckedChangeListener(ChipFilterListener(this))
        binding.recyclerView.addOnScrollListener(FabScrollListener(this))
        val sort = settings.getString(getString(R.string.column_sort), TimeZoneCountries.defaultCodeOrder.sort)
        // The stored sort is handed to the view model before the list observers are registered.
        codeListViewModel.sort = CodeOrder.convert(sort)
        codeListViewModel.scrollToTop.observe(viewLifecycleOwner) {
            // Each scrollToTop event jumps the list to its first row.
            binding.recyclerView.scrollToPosition(0)
        }
        codeListViewModel.codeList.observe(viewLifecycleOwner) {
            // Every list emission goes through applySortOrder, which rebuilds only when the layout
            // setting changed.
            applySortOrder()
        }
        // CodeDetailObserver handles moveToDetail events with this fragment as its target.
        codeListViewModel.moveToDetail.observe(viewLifecycleOwner, CodeDetailObserver(this))
        // Category updates rebuild the chips; their check change recomputes drag permission.
        categoryViewModelProvider.value.uiStatus.observe(viewLifecycleOwner, CategoryOrImageObserver(this, 0))
        // The ad slot is filled last, once the binding and observers are in place;
        // onActivityResult can call this again later.
        addAdView()
    }
}
