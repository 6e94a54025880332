package ralnolia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SmokeTest {
  @Test
  void pointIsMade() {
    JBoardPane b = new JBoardPane();
    b.setModus(BoardEvent.MODE_POINT);
    b.click(400, 300);
    assertEquals("A", ((Point)b.element.point.get(0)).getName());
  }
}
