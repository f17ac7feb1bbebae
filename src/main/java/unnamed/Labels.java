/*
 * Holds every interface text as a public static field, so any class reads a text directly by name.
 * resourcePath gives the prefix put before resource names.
 */
package unnamed;

/**
 * The texts of the user interface.
 */
public class Labels {
   /**
    * The fields are public and not final, so any class may replace a text while the app runs.
    */
   public static String acceptLabel = "Đồng ý";
   public static String declineLabel = "Từ chối";
   public static String okLabel = "OK";
   public static String closeLabel = "Đóng";
   public static String selectLabel = "Chọn";
   public static String back = "Quay lại";
   /**
    * exit and exitLabel hold the same text but are separate fields, so changing one leaves the
    * other as it was.
    */
   public static String exit = "Thoát";
   public static String exitLabel = "Thoát";
   public static String joinLabel = "Vào";
   public static String menuLabel = "Menu";
   public static String quickPlayLabel = "Chơi nhanh";
   public static String lobbyLabel = "Sảnh";
   public static String rechargeLabel = "Nạp Xèng";
   public static String loadingText = "Đang tải...";
   public static String passwordPrompt = "Mật khẩu bàn:";
   public static String playerPrompt = "Số bàn:";
   public static String failedText = "Thất bại";
   /**
    * These pieces are joined around an amount; suffix begins with its own space so it can follow a
    * number directly.
    */
   public static String gainPrefix = "hồi";
   public static String losePrefix = "mất";
   public static String suffix = " máu";
   public static String infoText = "Thông tin";
   public static String resultTitle = "Kết quả";
   public static String changeLabel = "Đổi";
   public static String onLabel = "Bật";
   public static String offLabel = "Tắt";
   public static String storageLabel = "Kho";
   public static String itemLabel = "Đồ";
   public static String cityLabel = "Thành";
   public static String friendsTitle = "Bạn bè:";
   public static String messagesTitle = "Tin nhắn";
   public static String hostSeatNotice = "Chủ bàn";
   public static String selectedSeatNotice = "Được chọn";
   public static String playerSeatNotice = "Bạn";
   /**
    * Callers pick a sound choice by index into this array, so the order of the three entries
    * matters.
    */
   public static String[] soundOptions = {"Phát, không hỏi lại", "Phát", "Luôn phát"};
   public static String stopSound = "Tắt nhạc";

   /** Resources are loaded from the root of the jar. */
   public static String resourcePath() {
      return "";
   }
}
