package app.repository

import app.network.api.HomeStoryApi
import app.network.interceptor.ApiClient
import com.obsavel.videodownload.mvvm.model.bean.Tray

/**
 * 首页故事托盘 (Tray) 加载器
 *
 * 负责获取 Instagram 首页顶部的所有故事托盘数据
 */
class HomeStoryLoader{

    /**
     * 获取首页故事托盘数据
     *
     * @return 返回故事托盘项列表
     */
    suspend fun getHomeStoryInfo(): List<Tray>? {

        // 从 ApiClient 获取 HomeStoryApi 实例
        val api = ApiClient.create(HomeStoryApi::class.java)
        // 聚合接口：获取故事托盘列表
        val result = api.getHomeStory()


        // 返回 tray 数组
        return result.tray


    }
}
