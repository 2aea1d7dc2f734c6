package com.obsavel.videodownload.mvvm.model.bean

/**
 * 最大下载数的数据实体
 * taskNumber：多任务下载数
 * isVip：是否VIP
 * isChecked：是否选中当前任务下载数
 */
data class MaxDownloadTaskBean (val taskNumber:Int,
                                val isVip:Boolean,
                                var isChecked:Boolean){

}
