/*
 * Static helper module that builds fixed option lists, reads and writes settings through the
 * key-value store main._kvs, and converts JSON text to and from List and Map wrappers. It also
 * prepares photos for upload: it loads a bitmap, scales it, encodes it as JPEG and writes it into
 * the _dikirim folder. Setting readers such as _lsp1a2 and _lsandroidfitur fetch JSON text with
 * _get and parse it with _string2list. _process_globals must run first, because _kvsdefault,
 * _kopifikedikirim and _savepicturetofile rely on _xui and the folder paths it sets; rows are
 * deleted through main._sql1.
 */
package com.client.simping;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

public class mx {
    private static mx mostCurrent = new mx();
    /**
     * Null until _process_globals creates it; _kvsdefault dereferences it to load the default
     * profile picture.
     */
    public static B4XViewWrapper.XUI _xui = null;
    public static Object _myvalue = null;
    public static boolean _refreshp1a2 = false;
    public static int _myback = 0;
    public static Object _holderkk = null;
    public static Object _holderpdd = null;
    public static String _modepdd = "";
    public static String _zoomname = "";
    public static String _zoomindex = "";
    /**
     * These three paths stay empty strings until _process_globals appends subfolder names to the
     * XUI default folder; nothing here creates the folders themselves.
     */
    public static String _dirsistem = "";
    public static String _dikirim = "";
    public static String _dircache = "";
    public static String _nowa = "";
    public static String _perintah = "";
    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public mx2 _mx2 = null;
    public nx _nx = null;
    public newinst2 _newinst2 = null;
    public b4xpages _b4xpages = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Every member of this module is static, so there is no instance to hand out and any call to
     * this method throws.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Returns the given status first, then the statuses offered after it. The input is lowercased,
     * so "PROSES" gives proses, selesei, perbaikan, ditolak; any status not matched by the three
     * branches yields an initialized but empty list.
     */
    public static List _adlistadmin(BA ba, String _status) throws Exception {
        List _list = new List();
        _list.Initialize();
        if (_status.toLowerCase().equals("terkirim")) {
            _list.Add("terkirim");
            _list.Add("proses");
            _list.Add("selesei");
            _list.Add("perbaikan");
            _list.Add("ditolak");
        } else if (_status.toLowerCase().equals("proses")) {
            _list.Add("proses");
            _list.Add("selesei");
            _list.Add("perbaikan");
            _list.Add("ditolak");
        } else if (_status.toLowerCase().equals("perbaikan")) {
            _list.Add("perbaikan");
            _list.Add("proses");
            _list.Add("selesei");
            _list.Add("ditolak");
        }
        return _list;
    }

    public static List _agama(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        _list.Add("Islam");
        _list.Add("Kristen");
        _list.Add("Katolik");
        _list.Add("Hindu");
        _list.Add("Budha");
        _list.Add("Konghuchu");
        return _list;
    }

    public static String _deletedata(BA ba, String _id) throws Exception {
        // The id is bound as a parameter rather than concatenated into the SQL; an id with no
        // matching row simply deletes nothing.
        main._sql1.ExecNonQuery2("DELETE FROM data WHERE idx = ?", Common.ArrayToList(new Object[]{_id}));
        return "";
    }

    public static List _gdarah(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        // The blank first entry makes index 0 stand for no selection.
        _list.Add("");
        _list.Add("A");
        _list.Add("B");
        _list.Add("AB");
        _list.Add("O");
        return _list;
    }

    public static String _get(BA ba, String _key) throws Exception {
        // Whatever the store returns is turned into text, and callers here treat the text "null"
        // as meaning the key is absent.
        return BA.ObjectToString(main._kvs._get(_key));
    }

    /**
     * Loads _dir/_filedir, shrinks it so the longer side is at most 1500 pixels, encodes it as
     * JPEG at quality 50 and saves it as _fileout inside _dikirim. Smaller images keep their size
     * but are still re-encoded.
     */
    public static String _kopifikedikirim(BA ba, String _dir, String _filedir, String _fileout) throws Exception {
        B4XViewWrapper.B4XBitmapWrapper _bit = new B4XViewWrapper.B4XBitmapWrapper();
        _bit = (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(),
                (Bitmap) Common.LoadBitmap(_dir, _filedir).getObject());
        int _w = (int) _bit.getWidth();
        int _h = (int) _bit.getHeight();
        // Scale the longer side down to at most 1500 pixels
        if (_w > _h) {
            if (_w > 1500) {
                // The cast to double is needed, since 1500 / _w in integer arithmetic would be 0
                // for any width above 1500. For 4000x3000 the ratio is 0.375, giving 1500x1125.
                double _ratio = 1500 / (double) _w;
                _w = (int) (((double) _w) * _ratio);
                _h = (int) (_ratio * ((double) _h));
            }
        } else if (_h > 1500) {
            double _ratio = 1500 / (double) _h;
            _w = (int) (_ratio * ((double) _w));
            _h = (int) (((double) _h) * _ratio);
        }
        _savepicturetofile(ba, _xuiimagetojpegbytearray(ba, _bit.getObject(), _w, _h, 50), _fileout);
        return "";
    }

    /**
     * Overwrites every listed setting with its default, so calling it after login clears user data
     * such as nik, user and datauser.
     */
    public static String _kvsdefault(BA ba) throws Exception {
        _put(ba, "koneksi", "none");
        _put(ba, "serv", "");
        _put(ba, "nik", "000");
        _put(ba, "kk", "000");
        _put(ba, "rt", "1000");
        _put(ba, "rw", "1000");
        _put(ba, "desa", "");
        _put(ba, "kec", "");
        _put(ba, "kab", "");
        _put(ba, "prop", "");
        _put(ba, "user", "xx");
        _put(ba, "nama", "");
        _put(ba, "kredensial", BA.NumberToString(0));
        _put(ba, "datauser", "");
        // Stores the current time in ticks as text, so readers must parse it back into a number.
        _put(ba, "last", BA.NumberToString(Common.DateTime.getNow()));
        _put(ba, "page3", "");
        _put(ba, "berita", "");
        _put(ba, "agenda", "");
        _put(ba, "promo", "");
        _put(ba, "P1A2", "");
        _put(ba, "NoWA", "6280000000000");
        B4XViewWrapper.B4XBitmapWrapper _prof = new B4XViewWrapper.B4XBitmapWrapper();
        // Loaded from the app assets through _xui and stored as a bitmap rather than a string,
        // which is why it bypasses _put.
        _prof = _xui.LoadBitmap(Common.File.getDirAssets(), "noprofil.jpg");
        main._kvs._putbitmap("foto", _prof);
        return "";
    }

    /**
     * Entries have the form label#target#kind. When the stored text is "null", two built-in
     * entries are returned; otherwise the stored JSON array is parsed.
     */
    public static List _lsandroidfitur(BA ba) throws Exception {
        List _hasil = new List();
        String _json = _get(ba, "AndroidFitur");
        if (_json.equals("null")) {
            _hasil.Initialize();
            _hasil.Add("Cek DTKS#https://cekbansos.kemensos.go.id/#url");
            _hasil.Add("Admin Simping#06280000000000#wa");
        } else {
            _hasil = _string2list(ba, _json);
        }
        return _hasil;
    }

    public static List _lsp1a2(BA ba) throws Exception {
        List _list = new List();
        List _json = null;
        _list.Initialize();
        _list.Add("Admin Kependudukan");
        String _res = _get(ba, "AndroidGForm");
        // Both the empty string and "null" are skipped, leaving only the fixed first item in the
        // list.
        if (Common.Not(_res.equals("") || _res.equals("null"))) {
            _json = _string2list(ba, _res);
            if (_json.IsInitialized() && _json.getSize() > 0) {
                int _last = _json.getSize() - 1;
                for (int _index = 0; _index <= _last; _index++) {
                    // Each entry is "title#...", only the title is listed
                    _list.Add(Regex.Split("#", BA.ObjectToString(_json.Get(_index)))[0]);
                }
            }
        }
        return _list;
    }

    public static List _lssurat(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        _list.Add("Ket Pengantar RT dan RW");
        _list.Add("Ket Tidak Mampu");
        _list.Add("Ket Tidak Mampu Orang Tua");
        _list.Add("Ket Kehilangan");
        _list.Add("Ket Catatan Kepolisian dari Desa (SKCK)");
        _list.Add("Ket Beda Nama");
        _list.Add("Ket Domisili");
        _list.Add("Ket Tinggal Sementara");
        _list.Add("Ket Pindah");
        _list.Add("Ket Ahli Waris");
        _list.Add("Ket Ahli Waris untuk Bank");
        _list.Add("Ket Kematian");
        _list.Add("Ket Belum Kawin");
        _list.Add("Ket Cerai");
        _list.Add("Pernyataan Kepemilikan Tanah");
        _list.Add("Ket Usaha (Bank)");
        _list.Add("Ket Usaha (BBM)");
        _list.Add("Ket Domisili Usaha");
        _list.Add("Ket Kenal Lahir Sementara");
        _list.Add("Ket Asal Usul");
        return _list;
    }

    /**
     * Serializes the map into JSON object text, the reverse of _string2map for non-array input.
     */
    public static String _map2string(BA ba, Map _map) throws Exception {
        JSONParser.JSONGenerator _json1 = new JSONParser.JSONGenerator();
        _json1.Initialize(_map);
        return _json1.ToString();
    }

    public static List _mutasi(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        _list.Add("");
        _list.Add("Datang");
        _list.Add("Pergi");
        _list.Add("Meninggal");
        _list.Add("Lahir");
        return _list;
    }

    /**
     * Builds a locally unique id by appending a persisted counter to the stored nik. The first
     * call stores 0 and uses 0; later calls add one. For example, nik "3201" with a stored 4 gives
     * "32015" and leaves 5 in the store.
     */
    public static String _myid(BA ba) throws Exception {
        int _no = 0;
        if (!main._kvs._containskey("UserId")) {
            main._kvs._put("UserId", 0);
        } else {
            // The value is read back through text and Double.parseDouble, so it works whether the
            // store returns it as a number or as a string.
            _no = (int) (Double.parseDouble(BA.ObjectToString(main._kvs._get("UserId"))) + 1.0d);
            main._kvs._put("UserId", _no);
        }
        return BA.ObjectToString(main._kvs._get("nik")) + BA.NumberToString(_no);
    }

    public static List _pekerjaan(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        _list.Add("Belum Bekerja");
        _list.Add("Wiraswasta");
        _list.Add("Mengurus Rumah Tangga");
        _list.Add("Pelajar");
        _list.Add("Pensiunan");
        _list.Add("Pegawai Negeri Sipil");
        _list.Add("TNI");
        _list.Add("Kepolisian RI");
        _list.Add("Perangkat Desa");
        _list.Add("Kepala Desa");
        _list.Add("Perdagangan");
        _list.Add("Pedagang");
        _list.Add("Wiraswasta");
        _list.Add("Petani");
        _list.Add("Buruh Tani");
        _list.Add("Peternak");
        _list.Add("Nelayan dan Perikanan");
        _list.Add("Dosen");
        _list.Add("Guru");
        _list.Add("Industri");
        _list.Add("Konstruksi");
        _list.Add("Transportasi");
        _list.Add("Karyawan Swasta");
        _list.Add("Karyawan BUMN");
        _list.Add("Karyawan BUMD");
        _list.Add("Karyawan Honorer");
        _list.Add("Buruh Harian Lepas");
        _list.Add("Buruh Nelayan");
        _list.Add("Buruh Peternakan");
        _list.Add("Pembantu Rumah Tangga");
        _list.Add("Tukang Cukur");
        _list.Add("Tukang Listrik");
        _list.Add("Tukang Batu");
        _list.Add("Tukang Kayu");
        _list.Add("Tukang Sol Sepatu");
        _list.Add("Tukang Las");
        _list.Add("Tukang Jahit");
        _list.Add("Penata Rambut");
        _list.Add("Penata Rias");
        _list.Add("Penata Busana");
        _list.Add("Mekanik");
        _list.Add("Tukang Gigi");
        _list.Add("Seniman");
        _list.Add("Tabib");
        _list.Add("Paraji");
        _list.Add("Perancang Busana");
        _list.Add("Penerjemah");
        _list.Add("Imam Masjid");
        _list.Add("Pendeta");
        _list.Add("Pastur");
        _list.Add("Wartawan");
        _list.Add("Ustadz");
        _list.Add("Juru Masak");
        _list.Add("Promotor Acara");
        _list.Add("Anggota DPR");
        _list.Add("Anggota DPD");
        _list.Add("Anggota BPK");
        _list.Add("Presiden");
        _list.Add("Wakil Presiden");
        _list.Add("Anggota MK");
        _list.Add("Anggota Kabinet");
        _list.Add("Duta Besar");
        _list.Add("Gubernur");
        _list.Add("Wakil Gubernur");
        _list.Add("Bupati");
        _list.Add("Wakil Bupati");
        _list.Add("Walikota");
        _list.Add("Wakil Walikota");
        _list.Add("Anggota DPRD Provinsi");
        _list.Add("Anggota DPRD Kabupaten");
        _list.Add("Pilot");
        _list.Add("Pengacara");
        _list.Add("Notaris");
        _list.Add("Arsitek");
        _list.Add("Akuntan");
        _list.Add("Konsultan");
        _list.Add("Dokter");
        _list.Add("Bidan");
        _list.Add("Perawat");
        _list.Add("Apoteker");
        _list.Add("Psikiater");
        _list.Add("Penyiar Televisi");
        _list.Add("Penyiar Radio");
        _list.Add("Pelaut");
        _list.Add("Peneliti");
        _list.Add("Sopir");
        _list.Add("Pialang");
        _list.Add("Paranormal");
        _list.Add("Biarawati");
        _list.Add("Anggota Lembaga Tinggi");
        _list.Add("Artis");
        _list.Add("Atlit");
        _list.Add("Chef");
        _list.Add("Manajer");
        _list.Add("Tenaga Tata Usaha");
        _list.Add("Operator");
        _list.Add("Pekerja Pengolahan");
        _list.Add("Teknisi");
        _list.Add("Asisten Ahli");
        _list.Add("Lainnya");
        return _list;
    }

    public static List _pendidikan(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        _list.Add("Tidak / Belum Sekolah");
        _list.Add("Belum Tamat SD/Sederajat");
        _list.Add("Tamat SD/ Sederajat");
        _list.Add("SLTP/Sederajat");
        _list.Add("SLTA /Sederajat");
        _list.Add("Diploma I / II");
        _list.Add("Akademi/ Diploma III/S. Muda");
        _list.Add("Diploma IV/ Strata I");
        _list.Add("Strata II");
        _list.Add("Strata III");
        return _list;
    }

    public static String _pertanyaan(BA ba) throws Exception {
        String _p = "";
        // Rnd excludes its upper bound, so _i is 0 to 3 and each value selects one of the four
        // prompts.
        int _i = Common.Rnd(0, 4);
        if (_i == 0) {
            _p = "Siapa nama guru idolamu";
        } else if (_i == 1) {
            _p = "Siapa panggilan masa kecilmu";
        } else if (_i == 2) {
            _p = "Dimana tempat favoritmu saat bete";
        } else if (_i == 3) {
            _p = "Siapa panggilan nama kecilmu";
        }
        return _p;
    }

    /**
     * Resets every static to its starting value. It must run before any helper that uses _xui,
     * _dikirim, _dirsistem or _dircache, since those are null or empty until then.
     */
    public static String _process_globals() throws Exception {
        _xui = new B4XViewWrapper.XUI();
        _myvalue = new Object();
        _refreshp1a2 = false;
        _myback = 0;
        _holderkk = new Object();
        _holderpdd = new Object();
        _modepdd = "";
        _zoomname = "";
        _zoomindex = "";

        // Seed config folders
        _dirsistem = _xui.getDefaultFolder() + "/sistem";     // A dedicated space for the system files
        _dikirim = _xui.getDefaultFolder() + "/unggah";       // Pictures prepared for upload are saved here
        _dircache = _xui.getDefaultFolder() + "/cache";

        _nowa = "6280000000000";
        _perintah = "";

        return "";
    }

    /**
     * Any existing value under the key is overwritten.
     */
    public static String _put(BA ba, String _key, String _value) throws Exception {
        main._kvs._put(_key, _value);
        return "";
    }

    public static String _savepicturetofile(BA ba, byte[] _bytes, String _nama) throws Exception {
        File.OutputStreamWrapper _op = new File.OutputStreamWrapper();
        // Append is false, so an existing file with the same name in _dikirim is replaced.
        _op = Common.File.OpenOutput(_dikirim, _nama, false);
        try {
            _op.WriteBytes(_bytes, 0, _bytes.length);
        } finally {
            _op.Close();
        }
        return "";
    }

    /**
     * The content must be a JSON array at the top level; NextArray is called once, so the result
     * is that array as a List.
     */
    public static List _string2list(BA ba, String _content) throws Exception {
        JSONParser _hasil = new JSONParser();
        _hasil.Initialize(_content);
        List _list = new List();
        _list = _hasil.NextArray();
        return _list;
    }

    /**
     * Accepts either a JSON object or an array of objects. The check looks only at the first
     * character, so text with leading whitespace before "[" goes down the object path.
     */
    public static Map _string2map(BA ba, String _content) throws Exception {
        Map _m = new Map();
        JSONParser _ex = new JSONParser();
        _ex.Initialize(_content);
        if (_content.startsWith("[")) {
            // For a JSON array, the first element is used
            List _list = new List();
            _list = _ex.NextArray();
            // The first array element is expected to be a JSON object; it is wrapped as a B4A Map.
            _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _list.Get(0));
        } else {
            _m = _ex.NextObject();
        }
        return _m;
    }

    public static List _stskawin(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        _list.Add("Belum Kawin");
        _list.Add("Kawin");
        _list.Add("Cerai Hidup");
        _list.Add("Cerai Mati");
        return _list;
    }

    public static List _stskk(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        _list.Add("Kepala Keluarga");
        _list.Add("Suami");
        _list.Add("Istri");
        _list.Add("Anak");
        _list.Add("Menantu");
        _list.Add("Orang Tua");
        _list.Add("Mertua");
        _list.Add("Pembantu");
        _list.Add("Famili Lain");
        return _list;
    }

    public static List _stslp(BA ba) throws Exception {
        List _list = new List();
        _list.Initialize();
        _list.Add("L");
        _list.Add("P");
        return _list;
    }

    /**
     * Encodes a bitmap as JPEG bytes. Quality may be -1 to 100, where -1 means 75; anything
     * outside that range returns an empty array. Width and height are pixels, negative values are
     * percentages of the original and 0 keeps the aspect ratio. Both 0, or either -100, keeps the
     * original size.
     */
    public static byte[] _xuiimagetojpegbytearray(BA ba, Object _bmp, int _width, int _height, int _quality) throws Exception {
        B4XViewWrapper.B4XBitmapWrapper _b = new B4XViewWrapper.B4XBitmapWrapper();
        if (_quality < -1 || _quality > 100) {
            return new byte[0];
        }
        int _q = _quality;
        if (_quality == -1) {
            _q = 75;
        }
        try {
            _b = (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(),
                    (Bitmap) _bmp);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // A bitmap that cannot be converted is logged and produces an empty array instead of
            // an exception.
            Common.LogImpl("155509004", Common.LastException(ba).getMessage(), 0);
            return new byte[0];
        }
        int _iw = (int) _b.getWidth();
        int _ih = (int) _b.getHeight();
        // Only an image with both dimensions zero is rejected here.
        if (_iw == 0 && _ih == 0) {
            return new byte[0];
        }
        if ((_width != 0 || _height != 0) && _width != -100 && _height != -100) {
            // Negative sizes are percentages of the original, a zero size keeps the aspect ratio
            if (_width < 0) {
                // Width -50 on an 800-pixel image gives 800 * 50 / 100 = 400.
                _width = (int) ((-1) * _iw * _width / 100.0);
            }
            if (_height < 0) {
                _height = (int) ((-1) * _ih * _height / 100.0);
            }
            if (_width == 0) {
                // With width 0, height 300 and an 800x600 image, this gives 800 * 300 / 600 = 400.
                // The product is computed in int before the cast.
                _width = (int) ((double) (_iw * _height) / (double) _ih);
            }
            if (_height == 0) {
                _height = (int) ((double) (_ih * _width) / (double) _iw);
            }
            // Passing false to Resize does not keep the aspect ratio, so the computed width and
            // height are used exactly.
            _b = _b.Resize(_width, _height, false);
        }
        File.OutputStreamWrapper _out = new File.OutputStreamWrapper();
        // The stream writes into memory; it must be closed before ToBytesArray returns the encoded
        // bytes.
        _out.InitializeToBytesArray(0);
        // The compress format is looked up by the enum name JPEG, and _q is the quality already
        // checked above.
        _b.WriteToStream(_out.getObject(), _q, BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
        _out.Close();
        return _out.ToBytesArray();
    }
}
