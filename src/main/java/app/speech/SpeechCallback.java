package app.speech;

import com.iflytek.cloud.SpeechError;

public interface SpeechCallback {
    /**
     * 播放完成回调接口
     *
     * @param error 错误信息，停止播放时为null
     */
    void onCompleted(SpeechError error);
    
    /**
     * 暂停播放回调接口
     */
    void onPaused();

    /**
     * 恢复播放回调接口
     */
    void onResumed();
    
    /**
     * 播放进度回调接口
     * @param progress 播放进度
     * @param beginPos 开始位置
     * @param endPos 结束位置
     */
    void onSpeakProgress(int progress, int beginPos, int endPos);

    /**
     * 合成进度回调接口
     * @param progress 合成进度
     * @param beginPos 开始位置
     * @param endPos 结束位置
     * @param info 附加信息
     */
    void onBufferProgress(int progress, int beginPos, int endPos, String info);
    
    /**
     * 开始播放一个句子时回调
     * @param offset 当前句子之前的文本长度
     * @param length 当前句子的长度
     */
    void onSpeakBegin(int offset, int length);
    
    void onSegmentStart(int segment);
}
