/*
 * Loads the game's binary resource files into static arrays that the rest of the program reads
 * directly, and loads images. Each read method opens a resource through
 * AndroidUtil.getResourceAsStream and reads big-endian counts and values with DataInputStream in a
 * fixed order that must match the file, replacing the matching static fields. Each clear method
 * nulls its group so the arrays can be collected. The plain and RPG map readers share mapinfo,
 * modulesdata, maptype, mapdata and backColor, and both event readers share talksdata, so loading
 * one form overwrites those parts of the other. A read error is printed and swallowed, leaving
 * fields assigned up to that point in place.
 */
package src;

import com.android.Util.AndroidUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Random;

import javax.microedition.lcdui.Image;

public class Util {
	// ////////////////////////////////Map情报////////////////////////////////
	static short[] mapinfo;// 地图信息[0]mapw;[1]maph;
	/**
	 * 地图图块集数据，每项5个short
	 */
	static short[][] modulesdata;
	/**
	 * [层][图块][0]类型, 其后为该类型的附加数据
	 */
	static byte[][][] maptype;
	/**
	 * [层][图块][项][数据], 每项长度由maptype中的类型决定
	 */
	static short[][][][] mapdata;

	/**
	 * Jagged short tables filled by readEventData, one row per entry, with each row's length read
	 * from the file just before it.
	 */
	static short[][] doordata;
	static short[][] chestdata;

	// ////////////////////////////////Map情报////////////////////////////////

	// ////////////////////////////////Map碰撞////////////////////////////////
	// 碰撞数组
	static short[][] collidedata;
	/**
	 * One byte per map cell, with rows indexed by mapinfo[1] and columns by mapinfo[0]; only
	 * readRPGMapdata fills it, and readMapdata leaves it untouched.
	 */
	static byte[][] RPGcollidedata;

	// ////////////////////////////////Map碰撞////////////////////////////////

	// ////////////////////////////////NPC、对话数据////////////////////////////////
	static short[][] npcdata;
	static byte[][] RPGnpcdata;
	// ////////////////////////////////NPC、对话数据////////////////////////////////

	// ////////////////////////////////特殊事件数组////////////////////////////////
	static short[][][] eventdata;
	/**
	 * Dialogue strings shared by the plain and RPG event loaders; whichever ran last owns the
	 * array, and both event clear methods null it.
	 */
	static String[] talksdata;
	/**
	 * Byte counterparts of chestdata, doordata and eventdata, filled by readRPGEventData; their
	 * counts and row lengths are still stored as shorts in the file.
	 */
	static byte[][] RPGchestdata;
	static byte[][] RPGdoordata;
	static byte[][][] RPGeventdata;
	// ////////////////////////////////特殊事件数组////////////////////////////////

	// ////////////////////////////////ACT数据////////////////////////////////
	static short[] modules;
	static short[] att;// 攻击类型组合
	static short[] bea;// 受击类型组合
	/**
	 * Jagged: each frame row's length precedes it in the file, unlike modules, att and bea, which
	 * are flat length-prefixed arrays.
	 */
	static short[][] frames;
	static byte[][] actions;

	// ////////////////////////////////ACT数据////////////////////////////////

	// ////////////////////////////////角色数据////////////////////////////////
	/**
	 * 每项EFFNUM个字节
	 */
	static byte[][][][] effDatas;
	/**
	 * 每项ATTNUM个字节
	 */
	static byte[][][][] attDatas;

	// ////////////////////////////////角色数据////////////////////////////////

	// ////////////////////////////////收集并使用文字表格的数据////////////////////////////////
	static int[][] xls2DINTdata;
	/**
	 * Rectangular tables whose two dimensions lead their file; each readXls2D method replaces its
	 * table wholesale.
	 */
	static String[][] xls2DUTFdata;
	static byte[][] xls2DBYTEdata;
	static short[][] xls2DSHORTdata;
	// ////////////////////////////////收集并使用文字表格的数据////////////////////////////////

	// ////////////////////////////////收集并使用三维文字表格的数据////////////////////////////////
	static short[][][] xls3DShortdata;
	/**
	 * Filled by readXls3DByte as a rectangular block sized by three leading shorts.
	 */
	static byte[][][] xls3DBytedata;

	// ////////////////////////////////收集并使用三维文字表格的数据////////////////////////////////
	
	static int backColor;

	/**
	 * Nulls only the map arrays; backColor keeps its last value, and the event, ACT and table data
	 * are untouched.
	 */
	public static void clearMapdata(){
		mapinfo = null;
		modulesdata = null;
		maptype = null;
		mapdata = null;
		collidedata = null;
		RPGcollidedata = null;
	}
	
	/**
	 * Reads a plain map file in this order: mapinfo, the backColor int, the tile set, per-layer
	 * tile types, per-tile entry lists, then collision boxes.
	 */
	public static void readMapdata(String url) {
		try {
			DataInputStream mapinput = new DataInputStream(
					AndroidUtil.getResourceAsStream(url));

			mapinfo = new short[mapinput.readShort()];
			for (int i = 0; i < mapinfo.length; i++) {
				mapinfo[i] = mapinput.readShort();
			}
			
			backColor = mapinput.readInt();

			//获得地图图块集数据
			modulesdata = new short[mapinput.readShort()][];
			for (int s = 0; s < modulesdata.length; s++) {
				// Every tile-set entry is fixed at five shorts, with no per-entry length in the
				// file.
				modulesdata[s] = new short[5]; 
				for (int i = 0; i < modulesdata[s].length; i++) {
					modulesdata[s][i] = mapinput.readShort();
				}
			}
			
			//获得地图图块数据
			maptype = new byte[mapinput.readShort()][][];
			for (int n = 0; n < maptype.length; n++) {
				maptype[n] = new byte[mapinput.readShort()][];
				for (int l = 0; l < maptype[n].length; l++) {
					byte temptype = mapinput.readByte();
					switch(temptype){
					case 0: maptype[n][l] = new byte[1];
						maptype[n][l][0] = temptype;
						break;
					// Type 1 gets two extra slots that are zeroed here rather than read, so it
					// consumes only its type byte from the stream.
					case 1: maptype[n][l] = new byte[3];
						maptype[n][l][0] = temptype;
						maptype[n][l][1] = 0;
						maptype[n][l][2] = 0;
						break;
					case 2: maptype[n][l] = new byte[3];
						maptype[n][l][0] = temptype;
						for (int m = 1; m < maptype[n][l].length; m++) {
							maptype[n][l][m] = mapinput.readByte();
						}
						break;
					// Type 3 reads three extra bytes. Any other type byte reads nothing more and
					// leaves this entry null, which makes the mapdata pass below throw a
					// NullPointerException that the IOException handler does not catch.
					case 3: maptype[n][l] = new byte[4];
						maptype[n][l][0] = temptype;
					for (int m = 1; m < maptype[n][l].length; m++) {
						maptype[n][l][m] = mapinput.readByte();
					}
					break;
					}
				}
			}

			//获得地图集数据
			mapdata = new short[maptype.length][][][];
			for (int n = 0; n < mapdata.length; n++) {
				mapdata[n] = new short[maptype[n].length][][];
				for (int l = 0; l < mapdata[n].length; l++) {
					mapdata[n][l] = new short[mapinput.readShort()][];
					for (int m = 0; m < mapdata[n][l].length; m++) {
						switch(maptype[n][l][0]){
						case 0:
							mapdata[n][l][m] = new short[4];
							for (int k = 0; k < mapdata[n][l][m].length; k++) {
								mapdata[n][l][m][k] = mapinput.readShort();
							}
							break;
						case 1:
							mapdata[n][l][m] = new short[5];
							for (int k = 0; k < mapdata[n][l][m].length; k++) {
								mapdata[n][l][m][k] = mapinput.readShort();
							}
							break;
						case 2:
							mapdata[n][l][m] = new short[4];
							for (int k = 0; k < mapdata[n][l][m].length; k++) {
								mapdata[n][l][m][k] = mapinput.readShort();
							}
							break;
						// Type 3 stores four shorts in the file but keeps a fifth slot copied from
						// slot 2, giving the same five-slot shape as type 1; e.g. reading 10, 20,
						// 30, 40 yields 10, 20, 30, 40, 30.
						case 3: 
							mapdata[n][l][m] = new short[5];
						for (int k = 0; k < 4; k++) {
							mapdata[n][l][m][k] = mapinput.readShort();
						}
						mapdata[n][l][m][4] = mapdata[n][l][m][2];
						break;
						}

					}
				}
			}

			// Array.newInstance builds a rectangular count-by-4 array, so after a leading short
			// count each collision record is exactly four shorts.
			collidedata = (short[][]) Array.newInstance(short.class, new int[] { mapinput.readShort(), 4 });
			for (int n = 0; n < collidedata.length; n++) {
				for (int m = 0; m < collidedata[n].length; m++) {
					collidedata[n][m] = mapinput.readShort();
				}
			}

			mapinput.close();

		} catch (IOException e) {
			// A read failure only prints the trace: fields assigned before it keep their new,
			// possibly partly filled arrays, while later ones keep their previous contents.
			e.printStackTrace();
		}
	}
	
	/**
	 * Same header, tile set and layer layout as readMapdata, but tile types stop at 2 and
	 * collision is a per-cell byte grid instead of boxes; a type 3 byte has no case here and
	 * leaves a null entry.
	 */
	public static void readRPGMapdata(String url) {
		try {
			DataInputStream mapinput = new DataInputStream(
					AndroidUtil.getResourceAsStream(url));

			mapinfo = new short[mapinput.readShort()];
			for (int i = 0; i < mapinfo.length; i++) {
				mapinfo[i] = mapinput.readShort();
			}
			
			backColor = mapinput.readInt();

			//获得地图图块集数据
			modulesdata = new short[mapinput.readShort()][];
			for (int s = 0; s < modulesdata.length; s++) {
				modulesdata[s] = new short[5]; 
				for (int i = 0; i < modulesdata[s].length; i++) {
					modulesdata[s][i] = mapinput.readShort();
				}
			}
			
			//获得地图图块数据
			maptype = new byte[mapinput.readShort()][][];
			for (int n = 0; n < maptype.length; n++) {
				maptype[n] = new byte[mapinput.readShort()][];
				for (int l = 0; l < maptype[n].length; l++) {
					byte temptype = mapinput.readByte();
					switch(temptype){
					case 0: maptype[n][l] = new byte[1];
						maptype[n][l][0] = temptype;
						break;
					case 1: maptype[n][l] = new byte[3];
						maptype[n][l][0] = temptype;
						maptype[n][l][1] = 0;
						maptype[n][l][2] = 0;
						break;
					case 2: maptype[n][l] = new byte[3];
						maptype[n][l][0] = temptype;
						for (int m = 1; m < maptype[n][l].length; m++) {
							maptype[n][l][m] = mapinput.readByte();
						}
						break;
					}
				}
			}

			//获得地图集数据
			mapdata = new short[maptype.length][][][];
			for (int n = 0; n < mapdata.length; n++) {
				mapdata[n] = new short[maptype[n].length][][];
				for (int l = 0; l < mapdata[n].length; l++) {
					mapdata[n][l] = new short[mapinput.readShort()][];
					for (int m = 0; m < mapdata[n][l].length; m++) {
						// Only the array size depends on the type here; the shared loop below
						// reads every slot from the file, so type 1 reads all five shorts.
						switch(maptype[n][l][0]){
						case 0:
							mapdata[n][l][m] = new short[4];
							break;
						case 1:
							mapdata[n][l][m] = new short[5];
							break;
						case 2:
							mapdata[n][l][m] = new short[4];
							break;
						}
						for (int k = 0; k < mapdata[n][l][m].length; k++) {
							mapdata[n][l][m][k] = mapinput.readShort();
						}
					}
				}
			}
			
			// Rows come from mapinfo[1] and columns from mapinfo[0], so mapinfo must hold at least
			// two values; e.g. mapinfo {20, 15} gives 15 rows of 20 bytes read row by row, 300
			// bytes in all.
			RPGcollidedata = (byte[][]) Array.newInstance(byte.class, new int[] { mapinfo[1], mapinfo[0] });
			for (int r = 0; r < RPGcollidedata.length; r++){
				for (int c = 0; c < RPGcollidedata[r].length; c++){
					RPGcollidedata[r][c] = mapinput.readByte();
				}
			}		

			mapinput.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads dialogue strings, then NPC, chest and door rows, then event groups; every count, row
	 * length and value is a short.
	 */
	public static void readEventData(String url) {
		try {
			DataInputStream mapinput = new DataInputStream(
					AndroidUtil.getResourceAsStream(url));

			talksdata = new String[mapinput.readShort()];
			for (int i = 0; i < talksdata.length; i++) {
				// readUTF expects a two-byte length followed by modified UTF-8 bytes, as written
				// by DataOutputStream.writeUTF.
				talksdata[i] = mapinput.readUTF();
			}
			
			npcdata = new short[mapinput.readShort()][];
			for (int n = 0; n < npcdata.length; n++) {
				npcdata[n] = new short[mapinput.readShort()];
				for (int m = 0; m < npcdata[n].length; m++) {
					npcdata[n][m] = mapinput.readShort();
				}
			}
			
			chestdata = new short[mapinput.readShort()][];
			for (int n = 0; n < chestdata.length; n++) {
				chestdata[n] = new short[mapinput.readShort()];
				for (int m = 0; m < chestdata[n].length; m++) {
					chestdata[n][m] = mapinput.readShort();
				}
			}
			
			doordata = new short[mapinput.readShort()][];
			for (int n = 0; n < doordata.length; n++) {
				doordata[n] = new short[mapinput.readShort()];
				for (int m = 0; m < doordata[n].length; m++) {
					doordata[n][m] = mapinput.readShort();
				}
			}
			
			// Three levels: a group count, an entry count per group, then a length before each
			// entry's shorts.
			eventdata = new short[mapinput.readShort()][][];
			for (int n = 0; n < eventdata.length; n++) {
				eventdata[n] = new short[mapinput.readShort()][];
				for (int m = 0; m < eventdata[n].length; m++) {
					eventdata[n][m] = new short[mapinput.readShort()];
					for (int k = 0; k < eventdata[n][m].length; k++) {
						eventdata[n][m][k] = mapinput.readShort();
					}
				}
			}
			
			
			mapinput.close();
		}catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Leaves the RPG byte tables in place; because talksdata is shared, this also drops strings
	 * loaded by readRPGEventData.
	 */
	public static void clearEventdata(){
		talksdata = null;
		npcdata = null;
		chestdata = null;
		doordata = null;
		eventdata = null;
	}
	
	/**
	 * Same layout as readEventData except that every value after the strings is a single byte,
	 * while counts and lengths stay shorts.
	 */
	public static void readRPGEventData(String url) {
		try {
			DataInputStream mapinput = new DataInputStream(
					AndroidUtil.getResourceAsStream(url));

			talksdata = new String[mapinput.readShort()];
			for (int i = 0; i < talksdata.length; i++) {
				talksdata[i] = mapinput.readUTF();
			}
			
			RPGnpcdata = new byte[mapinput.readShort()][];
			for (int n = 0; n < RPGnpcdata.length; n++) {
				RPGnpcdata[n] = new byte[mapinput.readShort()];
				for (int m = 0; m < RPGnpcdata[n].length; m++) {
					RPGnpcdata[n][m] = mapinput.readByte();
				}
			}
			
			RPGchestdata = new byte[mapinput.readShort()][];
			for (int n = 0; n < RPGchestdata.length; n++) {
				RPGchestdata[n] = new byte[mapinput.readShort()];
				for (int m = 0; m < RPGchestdata[n].length; m++) {
					RPGchestdata[n][m] = mapinput.readByte();
				}
			}
			
			RPGdoordata = new byte[mapinput.readShort()][];
			for (int n = 0; n < RPGdoordata.length; n++) {
				RPGdoordata[n] = new byte[mapinput.readShort()];
				for (int m = 0; m < RPGdoordata[n].length; m++) {
					RPGdoordata[n][m] = mapinput.readByte();
				}
			}
			
			RPGeventdata = new byte[mapinput.readShort()][][];
			for (int n = 0; n < RPGeventdata.length; n++) {
				RPGeventdata[n] = new byte[mapinput.readShort()][];
				for (int m = 0; m < RPGeventdata[n].length; m++) {
					RPGeventdata[n][m] = new byte[mapinput.readShort()];
					for (int k = 0; k < RPGeventdata[n][m].length; k++) {
						RPGeventdata[n][m][k] = mapinput.readByte();
					}
				}
			}
			
			
			mapinput.close();
		}catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Also nulls talksdata, which readEventData may have loaded.
	 */
	public static void clearRPGEventdata(){
		talksdata = null;
		RPGnpcdata = null;
		RPGchestdata = null;
		RPGdoordata = null;
		RPGeventdata = null;
	}
	
	public static void clearActdata(){
		modules = null;
		att = null;
		bea = null;
		frames = null;
		actions = null;
	}
	/**
	 * Reads flat length-prefixed modules, att and bea short arrays, then jagged frames of shorts
	 * and jagged actions of bytes, each row preceded by its short length.
	 */
	public static void readActData(String url) {
		try {
			DataInputStream mapinput = new DataInputStream(
					AndroidUtil.getResourceAsStream(url));

			modules = new short[mapinput.readShort()];
			for (int i = 0; i < modules.length; i++) {
				modules[i] = mapinput.readShort();
			}
			
			att = new short[mapinput.readShort()];
			for (int i = 0; i < att.length; i++) {
				att[i] = mapinput.readShort();
			}
			
			bea = new short[mapinput.readShort()];
			for (int i = 0; i < bea.length; i++) {
				bea[i] = mapinput.readShort();
			}
			
			frames = new short[mapinput.readShort()][];
			for (int n = 0; n < frames.length; n++) {
				frames[n] = new short[mapinput.readShort()];
				for (int m = 0; m < frames[n].length; m++) {
					frames[n][m] = mapinput.readShort();
				}
			}
			
			actions = new byte[mapinput.readShort()][];
			for (int n = 0; n < actions.length; n++) {
				actions[n] = new byte[mapinput.readShort()];
				for (int m = 0; m < actions[n].length; m++) {
					actions[n][m] = mapinput.readByte();
				}
			}
			
			mapinput.close();
		}catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads by resource path through lcdui Image; any failure prints the path and yields null, so
	 * callers must check the result.
	 */
	public static Image createImage(String url) {
		Image image;
		try {
			image = Image.createImage(url);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(url);
			image = null;
		}
		return image;
	}

	/**
	 * Decodes bytes from loadImagedata instead of a path; if that returns null, the length access
	 * throws and the catch turns it into a null result.
	 */
	public static Image createImage1(String filename) {
		Image img;
		try {
			byte[] roledata = loadImagedata(filename);
			img = Image.createImage(roledata, 0, roledata.length);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(filename);
			img = null;
		}
		return img;
	}

	/**
	 * Expects a four-byte big-endian length followed by the image bytes; on any failure it prints
	 * a message and returns null.
	 */
	private static byte[] loadImagedata(String str_path) {
		byte[] data = null;
		DataInputStream str;
		try {
			str = new DataInputStream(AndroidUtil.getResourceAsStream(str_path));
			int data_length = str.readInt();
			data = new byte[data_length];
			str.read(data);
			str.close();
		} catch (Exception ex) {
			System.out.println("loadImagedata err!");
		}
		return data;
	}

	/**
	 * The header is read byte by byte and assembled big-endian, which gives the same value readInt
	 * would.
	 */
	private static byte[] loadColorData(String str_path) {
		try {
			DataInputStream str = new DataInputStream(
					AndroidUtil.getResourceAsStream(str_path));

			byte[] len = new byte[4];
			for (int i = 0; i < len.length; i++) {
				len[i] = str.readByte();
			}
			int data_length = ((len[0] & 0xff) << 24) | ((len[1] & 0xff) << 16)
					| ((len[2] & 0xff) << 8) | (len[3] & 0xff);
			// Four is taken off the stored length before sizing the array; e.g. a stored 52 gives
			// a 48-byte array.
			data_length -= 4;
			byte[] data = new byte[data_length];
			str.read(data);
			str.close();
			return data;
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("loadColorData err!");
		}
		return null;
	}

	/**
	 * Copies every byte of the second file over the first file's bytes starting at offset 41, then
	 * decodes the result. The second file's data must be no longer than the first's length minus
	 * 41, and a null from either loader throws here instead of returning null.
	 */
	public static Image changeColor(String imagePath, String dataPath) {
		byte[] source = loadImagedata(imagePath);
		byte[] color = loadColorData(dataPath);
		for (int i = 0; i < color.length; i++) {
			source[i + 41] = color[i];
		}
		return Image.createImage(source, 0, source.length);
	}

	// 随机最大值bound，得到0到bound的
	static Random random = new Random();

	/**
	 * Clearing the sign bit makes the value non-negative before %, so a positive bound gives 0 to
	 * bound-1; e.g. nextInt -7 masks to 2147483641, and % 10 gives 1. A bound of 0 throws
	 * ArithmeticException.
	 */
	public static int getARandomInt(int bound) {
		return (random.nextInt() & Integer.MAX_VALUE) % bound;// bound以内的随机数
	}

	public static int getARandomInt(int min, int max) {
		return (random.nextInt() & Integer.MAX_VALUE) % (min - max) + min;// 不小于min且小于max的随机数
	}

	/**
	 * With no sign masking, Java's % keeps the dividend's sign, so the result lies from -(bound-1)
	 * to bound-1; e.g. -7 % 5 is -2.
	 */
	public static int getBRandomInt(int bound) {
		return random.nextInt() % bound;// bound以内的随机数，+-
	}

	public static void clearRoleData(){
		effDatas = null;
		attDatas = null;
	}
	/**
	 * Reads effDatas as four levels (three short counts, then EFFNUM bytes per leaf), followed by
	 * attDatas with the same nesting and ATTNUM bytes per leaf.
	 */
	public static void readRoleData(String url) {
		try {
			DataInputStream mapinput = new DataInputStream(
					AndroidUtil.getResourceAsStream(url));
			
			effDatas = new byte[mapinput.readShort()][][][];
			for (int n = 0; n < effDatas.length; n++) {
				effDatas[n] = new byte[mapinput.readShort()][][];
				for (int m = 0; m < effDatas[n].length; m++) {
					effDatas[n][m] = new byte[mapinput.readShort()][];
					for (int l = 0; l < effDatas[n][m].length; l++) {
						effDatas[n][m][l] = new byte[EFFNUM];
						for (int k = 0; k < effDatas[n][m][l].length; k++) {
							effDatas[n][m][l][k] = mapinput.readByte();
						}
					}
				}
			}
			
			// The outer count is not read from the file but taken from effDatas, so both tables
			// share their first dimension; e.g. three effDatas entries mean exactly three attDatas
			// groups follow.
			attDatas = new byte[effDatas.length][][][];
			for (int n = 0; n < attDatas.length; n++) {
				attDatas[n] = new byte[mapinput.readShort()][][];
				for (int m = 0; m < attDatas[n].length; m++) {
					attDatas[n][m] = new byte[mapinput.readShort()][];
					for (int l = 0; l < attDatas[n][m].length; l++) {
						attDatas[n][m][l] = new byte[ATTNUM];
						for (int k = 0; k < attDatas[n][m][l].length; k++) {
							attDatas[n][m][l][k] = mapinput.readByte();
						}
					}
				}
			}
			
			mapinput.close();
		}catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Fixed leaf sizes used by readRoleData; the role file carries no per-leaf length, so these
	 * must match how it was written.
	 */
	static final int ATTNUM = 16;
	static final int EFFNUM = 12;

	public static void clearXls3DByteData() {
		xls3DBytedata = null;
	}
	/**
	 * Three leading shorts give the dimensions, then bytes fill the block in row-major order, last
	 * index fastest.
	 */
	public static void readXls3DByte(String url) {
		try {
			int[] size = new int[3];
			DataInputStream mapinput = new DataInputStream(
					AndroidUtil.getResourceAsStream(url));

			size[0] = mapinput.readShort();
			size[1] = mapinput.readShort();
			size[2] = mapinput.readShort();
			// Dimensions are signed shorts, so each must be 0 to 32767; a negative one makes
			// Array.newInstance throw NegativeArraySizeException, which this broader catch prints.
			xls3DBytedata = (byte[][][]) Array.newInstance(byte.class, size);
			for (int n = 0; n < xls3DBytedata.length; n++) {
				for (int m = 0; m < xls3DBytedata[n].length; m++) {
					for (int l = 0; l < xls3DBytedata[n][m].length; l++) {
						xls3DBytedata[n][m][l] = mapinput.readByte();
					}
				}
			}
			mapinput.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void clearXls3DShortData() {
		xls3DShortdata = null;
	}
	/**
	 * Same layout as readXls3DByte, but with two-byte values.
	 */
	public static void readXls3DShort(String url) {
		try {
			int[] size = new int[3];
			DataInputStream mapinput = new DataInputStream(
					AndroidUtil.getResourceAsStream(url));

			size[0] = mapinput.readShort();
			size[1] = mapinput.readShort();
			size[2] = mapinput.readShort();
			xls3DShortdata = (short[][][]) Array.newInstance(short.class, size);
			for (int n = 0; n < xls3DShortdata.length; n++) {
				for (int m = 0; m < xls3DShortdata[n].length; m++) {
					for (int l = 0; l < xls3DShortdata[n][m].length; l++) {
						xls3DShortdata[n][m][l] = mapinput.readShort();
					}
				}
			}
			mapinput.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void clearXls2DUTF() {
		xls2DUTFdata = null;
	}
	/**
	 * Two dimension shorts, then one readUTF string per cell in row-major order.
	 */
	public static void readXls2DUTF(String url) {
		try {
			int[] size = new int[2];
			DataInputStream mapinput = new DataInputStream(
					AndroidUtil.getResourceAsStream(url));

			size[0] = mapinput.readShort();
			size[1] = mapinput.readShort();
			xls2DUTFdata = (String[][]) Array.newInstance(String.class, size);
			for (int n = 0; n < xls2DUTFdata.length; n++) {
				for (int m = 0; m < xls2DUTFdata[n].length; m++) {
					xls2DUTFdata[n][m] = mapinput.readUTF();
				}
			}
			mapinput.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void clearXls2DBYTE() {
		xls2DBYTEdata = null;
	}
	/**
	 * Row-count and column-count shorts, then one byte per cell, row by row.
	 */
	public static void readXls2DBYTE(String url) {
		try {
			int[] size = new int[2];
			DataInputStream mapinput = new DataInputStream(
					AndroidUtil.getResourceAsStream(url));

			size[0] = mapinput.readShort();
			size[1] = mapinput.readShort();
			xls2DBYTEdata = (byte[][]) Array.newInstance(byte.class, size);
			for (int n = 0; n < xls2DBYTEdata.length; n++) {
				for (int m = 0; m < xls2DBYTEdata[n].length; m++) {
					xls2DBYTEdata[n][m] = mapinput.readByte();
				}
			}
			mapinput.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void clearXls2DSHORT() {
		xls2DSHORTdata = null;
	}
	public static void readXls2DSHORT(String url) {
		try {
			int[] size = new int[2];
			DataInputStream mapinput = new DataInputStream(
					AndroidUtil.getResourceAsStream(url));

			size[0] = mapinput.readShort();
			size[1] = mapinput.readShort();
			xls2DSHORTdata = (short[][]) Array.newInstance(short.class, size);
			for (int n = 0; n < xls2DSHORTdata.length; n++) {
				for (int m = 0; m < xls2DSHORTdata[n].length; m++) {
					xls2DSHORTdata[n][m] = mapinput.readShort();
				}
			}
			mapinput.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void clearXls2DINT() {
		xls2DINTdata = null;
	}
	/**
	 * Same header as the other 2D tables, but each cell is a four-byte int.
	 */
	public static void readXls2DINT(String url) {
		try {
			int[] size = new int[2];
			DataInputStream mapinput = new DataInputStream(
					AndroidUtil.getResourceAsStream(url));

			size[0] = mapinput.readShort();
			size[1] = mapinput.readShort();
			xls2DINTdata = (int[][]) Array.newInstance(int.class, size);
			for (int n = 0; n < xls2DINTdata.length; n++) {
				for (int m = 0; m < xls2DINTdata[n].length; m++) {
					xls2DINTdata[n][m] = mapinput.readInt();
				}
			}
			mapinput.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
