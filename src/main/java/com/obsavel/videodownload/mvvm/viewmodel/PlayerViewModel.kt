/*
 * Prepares the video file list for the player screen and fills in video durations. buildItemList
 * turns a flat file list into adapter items. With sort mode 0 it inserts a header item of type 2
 * before each run of files sharing a date; otherwise it keeps the files in order without headers.
 * Files with blank paths are dropped in both modes. getAllFiles feeds it the stored "sort_type"
 * preference and publishes the result through videoListLiveData, while updateDuration reads a
 * file's duration from media metadata off the main thread, stores it on the item and refreshes
 * that adapter row.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import android.content.Context
import android.media.MediaMetadataRetriever
import androidx.lifecycle.MutableLiveData
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.ui.adapter.PlayerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import request.launch
import app.media.MediaStoreHelper
import app.media.PrefsUtils

class PlayerViewModel : BaseViewModel() {
    @JvmField
    val videoListLiveData=MutableLiveData<List<VideoFileData>>()
    init {
        // Created but never stored
        MutableLiveData<Any>()
    }


    /**
     * Elements are dereferenced with !!, so list may be null or empty but must not contain null
     * entries.
     */
    fun buildItemList(
        list: List<VideoFileData?>?,
        itemSort1: Int,
        itemType2: Int
    ): List<VideoFileData> {
       var  itemList = arrayListOf<VideoFileData>()
        list ?: return itemList
        if (list.isNullOrEmpty()) {
            return itemList
        }
        if (itemSort1 == 0) {   //设置时间的兼容排列
            list.forEach {

                if (it!!.path.isNullOrBlank()) {
                    return@forEach
                }
                // Each file is compared with the last item added, either the previous file or a
                // header carrying the same date; for example, dates A, A, B yield header(A), A, A,
                // header(B), B.
                if (itemList.isNullOrEmpty()) {

                    val itemData = VideoFileData()
                    itemData.date = it.date
                    itemData!!.lastModified = it.lastModified
                    itemData.setItemType(2)
                    itemList.add(itemData)

                    it.setItemType(itemType2)
                    itemList.add(it)

                } else if (it.date == itemList[itemList.size - 1]!!.date) {
                    it.setItemType(itemType2)
                    itemList.add(it)
                } else {
                    val itemData = VideoFileData()
                    itemData!!.date = it.date
                    itemData!!.lastModified = it.lastModified
                    itemData!!.setItemType(2)
                    itemList.add(itemData)

                    it.setItemType(itemType2)
                    itemList.add(it)
                }
            }

        } else {    //设置标题的兼容排列
            list.forEach { it ->
                if (it!!.path.isNullOrBlank())
                    return@forEach
                // No headers in this mode, so the output is the input minus blank-path files, each
                // set to itemType2.
                it.setItemType(itemType2)
                itemList.add(it)

            }
        }
        return itemList

    }


    /**
     * Grid/list switch from the menu: the shown files are rebuilt with the new item type, under
     * the headers of the stored sort order.
     */
    fun getAllFiles(itemType: Int, context: Context?, list: List<VideoFileData>?) {
        // A missing preference falls back to 0, which selects the date-grouped layout.
        videoListLiveData.value = buildItemList(list, PrefsUtils.getInt(context, "sort_type", 0), itemType)
    }

    fun updateDuration(
        data: VideoFileData,
        videoPath: String?,
        adapter: PlayerAdapter,
        curPosition: Int
    ) {
        launch(
            {
                var duration=0L
                // Metadata is read on the IO dispatcher; width and height are collected, but only
                // the third entry, the duration in milliseconds, is used.
                withContext(Dispatchers.IO) {
                    val metas=ArrayList<Long>()
                    try {
                        if(!videoPath.isNullOrBlank()){
                            val context=VideoDownApplication.context
                            val uri=MediaStoreHelper.instance.toMediaUri(context,videoPath)
                            val mMMR = MediaMetadataRetriever()
                            mMMR.setDataSource(context,uri)
                            val w =mMMR.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                            val h =mMMR.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                            val d = mMMR.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            mMMR.release()
                            if(!w.isNullOrBlank())
                                metas.add(w.toLong())
                            else metas.add(0)
                            if(!h.isNullOrBlank())
                                metas.add(h.toLong())
                            else metas.add(0)
                            if(!d.isNullOrBlank())
                                metas.add(d.toLong())
                            else metas.add(0)
                        }

                    } catch (e: Exception) {
                         e.toString()
                    }
                    if(duration==0L&&metas.size>=3){
                        duration= metas[2]
                    }
                    // The item's duration is written even when it is 0.
                    data.duration=duration
                }
                withContext(Dispatchers.Main){
                    // The row is refreshed only when a nonzero duration was found, and curPosition
                    // is used as given, so it should still be data's position in the adapter.
                    if(duration!=0L)
                        adapter.notifyItemChanged(curPosition)
                }
            }
        )

    }




}
