package listener

import com.calsatec.onewallet.domain.model.Code

/**
 * Default delete-button handler of the edit list: does nothing.
 */
class DefaultDeleteClickListener : (Code) -> Unit {
    override fun invoke(code: Code) {}
}
