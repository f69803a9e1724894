package listener

import com.calsatec.onewallet.domain.model.Code

/**
 * Default click handler of the edit list: does nothing.
 */
class DefaultItemDragListener : (Code) -> Unit {
    override fun invoke(code: Code) {}
}
