package listener

import com.calsatec.onewallet.domain.model.Code

/**
 * Default row-tap handler of the edit list: does nothing.
 */
class DefaultItemClickListener : (Code) -> Unit {
    override fun invoke(code: Code) {}
}
