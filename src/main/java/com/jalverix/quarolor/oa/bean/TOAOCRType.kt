/*
 * Holds an OCR type choice as a name and a type string, Serializable.
 */
package com.jalverix.quarolor.oa.bean

import java.io.Serializable

/**
 * OCR类型选择
 */
class TOAOCRType(typeName:String,type:String): Serializable {
    var typeName = ""
    var type = ""

    init {
        this.typeName = typeName
        this.type = type
    }

}
