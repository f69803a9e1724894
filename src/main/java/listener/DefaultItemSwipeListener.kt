package listener

import com.calsatec.onewallet.domain.model.Code

/**
 * Default click handler of the edit list: does nothing.
 */
class DefaultItemSwipeListener : (Code) -> Unit {
    override fun invoke(code: Code) {}
}
