package com.AldaRen.CatFace.PhotoEditor.ui.components;

import java.util.ArrayList;

/**
 * The cells of each frame id. Id 1 is one cell filling the rectangle. Any other id is style k
 * (0..11) of the grid of N photos whose list (as DefinePhotoCollage gives them) holds it: one cut
 * across the whole rectangle (even k: horizontal, odd k: vertical) at CUTS[k / 2] of its size puts
 * 1 + (k / 2) % (N - 1) cells before the cut and the rest after it, each part in rows of near
 * square cells. Cells keep GAP pixels from every edge.
 */
public class DefineFrame {
	private static final int[][] IDS = {
			{2, 3, 4, 7, 8, 9, 10, 11, 12, 13, 14, 15},
			{16, 17, 18, 19, 20, 21, 22, 23, 24, 26, 25, 28},
			{30, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 43},
			{49, 50, 51, 52, 53, 54, 55, 56, 57, 108, 109, 110},
			{58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69},
			{72, 73, 74, 75, 76, 77, 78, 111, 112, 113, 114, 115},
			{79, 80, 81, 82, 83, 84, 85, 86, 116, 117, 118, 119},
			{87, 88, 89, 90, 91, 92, 93, 120, 121, 122, 123, 124}};
	private static final float[] CUTS = {1 / 2f, 1 / 3f, 2 / 3f, 1 / 4f, 3 / 4f, 2 / 5f};
	private static final float GAP = 1;

	public ArrayList<ItemFrame> getFrame(int id, float width, float height) {
		ArrayList<ItemFrame> mListItemFrames = new ArrayList<ItemFrame>();
		if (id == 1)
			mListItemFrames.add(new ItemFrame(0, 0, width, height));

		for (int i = 0; i < IDS.length; i++) {
			for (int k = 0; k < IDS[i].length; k++) {
				if (IDS[i][k] != id)
					continue;
				int count = i + 2;
				int countFirst = 1 + (k / 2) % (count - 1);
				float cut = CUTS[k / 2];
				if (k % 2 == 0) {
					addRows(mListItemFrames, countFirst, 0, 0, width, height * cut);
					addRows(mListItemFrames, count - countFirst, 0, height * cut, width, height * (1 - cut));
				} else {
					addRows(mListItemFrames, countFirst, 0, 0, width * cut, height);
					addRows(mListItemFrames, count - countFirst, width * cut, 0, width * (1 - cut), height);
				}
			}
		}
		return mListItemFrames;
	}

	/**
	 * Lays count cells over the area in as many rows as keep them nearest to square; when the rows
	 * cannot hold equal counts, the first rows take one cell more.
	 */
	private void addRows(ArrayList<ItemFrame> mListItemFrames, int count, float pX, float pY,
			float width, float height) {
		int rows = Math.max(1, Math.min(count, Math.round((float) Math.sqrt(count * height / width))));
		for (int row = 0; row < rows; row++) {
			int inRow = count / rows + (row < count % rows ? 1 : 0);
			for (int column = 0; column < inRow; column++) {
				mListItemFrames.add(new ItemFrame(pX + width * column / inRow + GAP,
						pY + height * row / rows + GAP, width / inRow - 2 * GAP, height / rows - 2 * GAP));
			}
		}
	}
}
