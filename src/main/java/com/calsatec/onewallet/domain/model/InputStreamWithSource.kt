package com.calsatec.onewallet.domain.model

import java.io.InputStream

/**
 * 소스 문자열과 InputStream을 가진 클래스.
 */
class InputStreamWithSource(
    val source: String,
    val inputStream: InputStream?
)
