/*
 * Holds one fixed AtlasEntry per named image, built once when the class loads, plus a map that
 * finds each entry by a string equal to its field name. Callers may read a field directly or look
 * it up by name; both give the same object. In every entry here the fifth argument equals the
 * third and the sixth is twice the fourth, as body shows with 206, 192 turning into 206, 384, so a
 * new entry should keep that pattern to match the rest.
 */
package com.garsarel.tickler;

import java.util.HashMap;

// Table of images used by the renderer - offsets into the texture

public class AtlasInfo {
	/**
	 * Fields run in alphabetical order, and the puts below follow the same order, so a field left
	 * out of the map shows up as a gap when the two lists are read side by side.
	 */
	public static final AtlasEntry body = new AtlasEntry(1, 2, 206, 192, 206, 384);
	public static final AtlasEntry bubble = new AtlasEntry(454, 792, 46, 46, 46, 92);
	public static final AtlasEntry closemouthandteeth2 = new AtlasEntry(623, 904, 126, 57, 126, 114);
	public static final AtlasEntry eyelashes = new AtlasEntry(210, 928, 116, 18, 116, 36);
	public static final AtlasEntry eyelidsfull = new AtlasEntry(1, 766, 147, 68, 147, 136);
	public static final AtlasEntry eyelidshalf = new AtlasEntry(303, 792, 149, 66, 149, 132);
	public static final AtlasEntry eyes = new AtlasEntry(1, 584, 172, 89, 172, 178);
	public static final AtlasEntry gary = new AtlasEntry(209, 2, 177, 163, 177, 326);
	/**
	 * A name ending in 2 is a separate entry with its own values, not a copy: halfopenmouth has
	 * 148 and 84 as its third and fourth arguments, while halfopenmouth2 has 127 and 71.
	 */
	public static final AtlasEntry halfopenmouth = new AtlasEntry(820, 586, 148, 84, 148, 168);
	public static final AtlasEntry halfopenmouth2 = new AtlasEntry(888, 758, 127, 71, 127, 142);
	public static final AtlasEntry info = new AtlasEntry(984, 70, 22, 22, 22, 44);
	public static final AtlasEntry iris = new AtlasEntry(984, 2, 32, 32, 32, 64);
	/**
	 * Each leftarmposN has the same third to sixth arguments as the rightarmposN with the same
	 * number, such as 44, 124, 44, 248 for the first pose; only the first two arguments differ
	 * between the sides.
	 */
	public static final AtlasEntry leftarmpos1 = new AtlasEntry(388, 2, 44, 124, 44, 248);
	public static final AtlasEntry leftarmpos2 = new AtlasEntry(790, 2, 52, 104, 52, 208);
	public static final AtlasEntry leftarmpos3 = new AtlasEntry(1, 906, 124, 44, 124, 88);
	public static final AtlasEntry leftarmpos4 = new AtlasEntry(769, 214, 74, 95, 74, 190);
	public static final AtlasEntry leftarmpos5 = new AtlasEntry(845, 394, 86, 94, 86, 188);
	public static final AtlasEntry leftarmpos6 = new AtlasEntry(630, 410, 70, 91, 70, 182);
	public static final AtlasEntry leftarmpos7 = new AtlasEntry(480, 2, 78, 107, 78, 214);
	public static final AtlasEntry leftarmpos8 = new AtlasEntry(898, 2, 84, 96, 84, 192);
	public static final AtlasEntry leftarmpos9 = new AtlasEntry(640, 2, 73, 104, 73, 208);
	/**
	 * leftleg has no right-hand twin of the same name; the right side has rightlegdown and
	 * rightlegup instead, with 49, 93 and 53, 88 where leftleg has 49, 92.
	 */
	public static final AtlasEntry leftleg = new AtlasEntry(769, 408, 49, 92, 49, 184);
	/**
	 * leftleg1 to leftleg4 match rightleg1 to rightleg4 in the third to sixth arguments, in the
	 * same way as the arm poses.
	 */
	public static final AtlasEntry leftleg1 = new AtlasEntry(536, 414, 57, 86, 57, 172);
	public static final AtlasEntry leftleg2 = new AtlasEntry(536, 590, 56, 84, 56, 168);
	public static final AtlasEntry leftleg3 = new AtlasEntry(760, 596, 58, 58, 58, 116);
	public static final AtlasEntry leftleg4 = new AtlasEntry(845, 214, 51, 79, 51, 158);
	public static final AtlasEntry mouthef = new AtlasEntry(504, 766, 148, 67, 148, 134);
	public static final AtlasEntry mouthef2 = new AtlasEntry(888, 904, 126, 54, 126, 108);
	/**
	 * mouthla, mouthteeth and openmouth share 148, 95, 148, 190, and their names ending in 2 share
	 * 126, 82, 126, 164; only the first two arguments set them apart.
	 */
	public static final AtlasEntry mouthla = new AtlasEntry(480, 220, 148, 95, 148, 190);
	public static final AtlasEntry mouthla2 = new AtlasEntry(376, 624, 126, 82, 126, 164);
	public static final AtlasEntry mouthoh = new AtlasEntry(640, 214, 127, 96, 127, 192);
	public static final AtlasEntry mouthoh2 = new AtlasEntry(594, 596, 104, 83, 104, 166);
	public static final AtlasEntry mouthteeth = new AtlasEntry(209, 332, 148, 95, 148, 190);
	public static final AtlasEntry mouthteeth2 = new AtlasEntry(175, 710, 126, 82, 126, 164);
	public static final AtlasEntry openmouth = new AtlasEntry(1, 390, 148, 95, 148, 190);
	public static final AtlasEntry openmouth2 = new AtlasEntry(760, 758, 126, 82, 126, 164);
	public static final AtlasEntry rightarmpos1 = new AtlasEntry(434, 2, 44, 124, 44, 248);
	public static final AtlasEntry rightarmpos2 = new AtlasEntry(844, 2, 52, 104, 52, 208);
	public static final AtlasEntry rightarmpos3 = new AtlasEntry(751, 926, 124, 44, 124, 88);
	public static final AtlasEntry rightarmpos4 = new AtlasEntry(388, 254, 74, 95, 74, 190);
	public static final AtlasEntry rightarmpos5 = new AtlasEntry(933, 394, 86, 94, 86, 188);
	public static final AtlasEntry rightarmpos6 = new AtlasEntry(464, 414, 70, 91, 70, 182);
	public static final AtlasEntry rightarmpos7 = new AtlasEntry(560, 2, 78, 107, 78, 214);
	public static final AtlasEntry rightarmpos8 = new AtlasEntry(898, 198, 84, 96, 84, 192);
	public static final AtlasEntry rightarmpos9 = new AtlasEntry(715, 2, 73, 104, 73, 208);
	public static final AtlasEntry rightleg1 = new AtlasEntry(388, 448, 57, 86, 57, 172);
	public static final AtlasEntry rightleg2 = new AtlasEntry(702, 590, 56, 84, 56, 168);
	public static final AtlasEntry rightleg3 = new AtlasEntry(150, 878, 58, 58, 58, 116);
	public static final AtlasEntry rightleg4 = new AtlasEntry(970, 586, 51, 79, 51, 158);
	public static final AtlasEntry rightlegdown = new AtlasEntry(151, 390, 49, 93, 49, 186);
	public static final AtlasEntry rightlegup = new AtlasEntry(702, 410, 53, 88, 53, 176);
	public static final AtlasEntry trousers = new AtlasEntry(454, 904, 167, 59, 167, 118);
	public static final AtlasEntry whoamouth = new AtlasEntry(654, 766, 85, 64, 85, 128);
	public static final AtlasEntry worriedeyes = new AtlasEntry(202, 526, 172, 90, 172, 180);
	
	/**
	 * Keys are unique, 54 of them, one for each field, so no put overwrites another; a get with a
	 * name not listed returns null. A new image field must also be put here to be found by name.
	 */
	public static final HashMap<String, AtlasEntry> atlas = new HashMap<String, AtlasEntry>();
	static {
		// The static block runs after the field initializers above it, so every field is already
		// built when it is stored.
		atlas.put("body", body);
		atlas.put("bubble", bubble);
		atlas.put("closemouthandteeth2", closemouthandteeth2);
		atlas.put("eyelashes", eyelashes);
		atlas.put("eyelidsfull", eyelidsfull);
		atlas.put("eyelidshalf", eyelidshalf);
		atlas.put("eyes", eyes);
		atlas.put("gary", gary);
		atlas.put("halfopenmouth", halfopenmouth);
		atlas.put("halfopenmouth2", halfopenmouth2);
		atlas.put("info", info);
		atlas.put("iris", iris);
		atlas.put("leftarmpos1", leftarmpos1);
		atlas.put("leftarmpos2", leftarmpos2);
		atlas.put("leftarmpos3", leftarmpos3);
		atlas.put("leftarmpos4", leftarmpos4);
		atlas.put("leftarmpos5", leftarmpos5);
		atlas.put("leftarmpos6", leftarmpos6);
		atlas.put("leftarmpos7", leftarmpos7);
		atlas.put("leftarmpos8", leftarmpos8);
		atlas.put("leftarmpos9", leftarmpos9);
		atlas.put("leftleg", leftleg);
		atlas.put("leftleg1", leftleg1);
		atlas.put("leftleg2", leftleg2);
		atlas.put("leftleg3", leftleg3);
		atlas.put("leftleg4", leftleg4);
		atlas.put("mouthef", mouthef);
		atlas.put("mouthef2", mouthef2);
		atlas.put("mouthla", mouthla);
		atlas.put("mouthla2", mouthla2);
		atlas.put("mouthoh", mouthoh);
		atlas.put("mouthoh2", mouthoh2);
		atlas.put("mouthteeth", mouthteeth);
		atlas.put("mouthteeth2", mouthteeth2);
		atlas.put("openmouth", openmouth);
		atlas.put("openmouth2", openmouth2);
		atlas.put("rightarmpos1", rightarmpos1);
		atlas.put("rightarmpos2", rightarmpos2);
		atlas.put("rightarmpos3", rightarmpos3);
		atlas.put("rightarmpos4", rightarmpos4);
		atlas.put("rightarmpos5", rightarmpos5);
		atlas.put("rightarmpos6", rightarmpos6);
		atlas.put("rightarmpos7", rightarmpos7);
		atlas.put("rightarmpos8", rightarmpos8);
		atlas.put("rightarmpos9", rightarmpos9);
		atlas.put("rightleg1", rightleg1);
		atlas.put("rightleg2", rightleg2);
		atlas.put("rightleg3", rightleg3);
		atlas.put("rightleg4", rightleg4);
		atlas.put("rightlegdown", rightlegdown);
		atlas.put("rightlegup", rightlegup);
		atlas.put("trousers", trousers);
		atlas.put("whoamouth", whoamouth);
		atlas.put("worriedeyes", worriedeyes);
	}

}
