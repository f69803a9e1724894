package com.calsatec.onewallet.domain.model

/**
 * 위젯에 대한 모델.
 */
data class AppWidget(
    val widgetId: Int,    // 위젯 아이디
    val codeId: Int,      // 코드 아이디
    val alpha: Int,       // 위젯 등록된 코드의 알파값
    val codeType: Int = 0 // 위젯 코드 타입
)
