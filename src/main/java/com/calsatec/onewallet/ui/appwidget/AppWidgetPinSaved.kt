package com.calsatec.onewallet.ui.appwidget

import com.calsatec.onewallet.domain.model.Code

/**
 * 위젯 고정에 사용할 코드를 프로세스 내에서 보관한다.
 */
object AppWidgetPinSaved {

    /**
     * Kept in memory only, so it is lost when the process dies; null means no code is pending.
     */
    var code: Code? = null
}
