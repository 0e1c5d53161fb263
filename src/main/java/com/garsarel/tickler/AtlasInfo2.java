/*
 * Keeps a second, separate set of five entries and their own name map, built the same way as
 * AtlasInfo; here the fifth argument is twice the third and the sixth is eight times the fourth,
 * as nose shows with 24, 46 giving 48, 368.
 */
package com.garsarel.tickler;

import java.util.HashMap;

//Table of larger-format images used by the renderer - offsets into the texture

public class AtlasInfo2 {
	public static final AtlasEntry angryeyes = new AtlasEntry(554, 592, 127, 28, 254, 224);
	public static final AtlasEntry closemouthandteeth = new AtlasEntry(554, 8, 148, 71, 296, 568);
	public static final AtlasEntry lefteyeclosed = new AtlasEntry(2, 8, 136, 81, 272, 648);
	public static final AtlasEntry nose = new AtlasEntry(854, 8, 24, 46, 48, 368);
	public static final AtlasEntry righteyeclosed = new AtlasEntry(278, 8, 136, 81, 272, 648);
	
	public static final HashMap<String, AtlasEntry> atlas = new HashMap<String, AtlasEntry>();
	static {
		atlas.put("angryeyes", angryeyes);
		atlas.put("closemouthandteeth", closemouthandteeth);
		atlas.put("lefteyeclosed", lefteyeclosed);
		atlas.put("nose", nose);
		atlas.put("righteyeclosed", righteyeclosed);
	}

}
